/*
 * Checks Transformer on pictures small enough to trace by hand: gray values from colour, the
 * threshold boundary, and reading rows versus columns.
 */
package de.oblerix.picturetransformer.transformer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class TransformerTest {

    @Test
    public void grayIsLuminanceAndTheThresholdItselfIsWhite() {
        BufferedImage colour = new BufferedImage(3, 1, BufferedImage.TYPE_INT_RGB);
        colour.setRGB(0, 0, 0xFF0000);
        colour.setRGB(1, 0, 0x00FF00);
        colour.setRGB(2, 0, 0x646464);

        BufferedImage gray = Transformer.transformToGray(colour);
        // Red gives 0.299 * 255 = 76.2, rounded to 76; green gives 0.587 * 255 = 149.7, rounded to
        // 150; three equal channels of 100 stay 100 because the weights sum to 1.
        assertArrayEquals(new int[] { 76, 150, 100 }, gray.getRaster().getPixels(0, 0, 3, 1,
                (int[]) null));

        // At threshold 100 the gray 100 counts as white; at 101 it turns black.
        assertEquals("011",
                Transformer.colorMapperBinHorizontal(Transformer.transformToBin(gray, 100)));
        assertEquals("010",
                Transformer.colorMapperBinHorizontal(Transformer.transformToBin(gray, 101)));
    }

    @Test
    public void horizontalReadsRowsAndVerticalReadsColumns() {
        // white white black
        // black black black
        BufferedImage bin = new BufferedImage(3, 2, BufferedImage.TYPE_BYTE_BINARY);
        bin.getRaster().setSample(0, 0, 0, 1);
        bin.getRaster().setSample(1, 0, 0, 1);

        assertEquals("110000", Transformer.colorMapperBinHorizontal(bin));
        assertEquals("101000", Transformer.colorMapperBinVertical(bin));
    }
}
