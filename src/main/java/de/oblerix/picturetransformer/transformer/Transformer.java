package de.oblerix.picturetransformer.transformer;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.util.Random;

/**
 * <p>
 * Picture transformations for the steps of PictureTransformer and the generated pictures.
 * </p>
 * 
 */
public class Transformer {

    /**
     * Width and height of the generated pictures, the same as the previews.
     */
    private static final int SIZE = 250;

    /**
     * Width of one chessboard square or one stripe.
     */
    private static final int FIELD = 25;

    /**
     * Each pixel gets the luminance of its colour, 0.299 R + 0.587 G + 0.114 B.
     */
    public static BufferedImage transformToGray(BufferedImage anImage) {
        BufferedImage gray = new BufferedImage(anImage.getWidth(), anImage.getHeight(),
                BufferedImage.TYPE_BYTE_GRAY);
        WritableRaster raster = gray.getRaster();
        for (int y = 0; y < anImage.getHeight(); y++) {
            for (int x = 0; x < anImage.getWidth(); x++) {
                int rgb = anImage.getRGB(x, y);
                double value = 0.299 * ((rgb >> 16) & 0xFF) + 0.587 * ((rgb >> 8) & 0xFF) + 0.114
                        * (rgb & 0xFF);
                raster.setSample(x, y, 0, (int) Math.round(value));
            }
        }
        return gray;
    }

    /**
     * White where the gray value is at or above the threshold, black below it. The gray value is
     * read from the raster, since getRGB brightens the values of a gray picture.
     */
    public static BufferedImage transformToBin(BufferedImage aGray, int aThreshold) {
        BufferedImage bin = new BufferedImage(aGray.getWidth(), aGray.getHeight(),
                BufferedImage.TYPE_BYTE_BINARY);
        WritableRaster raster = bin.getRaster();
        for (int y = 0; y < aGray.getHeight(); y++) {
            for (int x = 0; x < aGray.getWidth(); x++) {
                // sample 1 is white and 0 black in the binary colour model
                int value = aGray.getRaster().getSample(x, y, 0);
                raster.setSample(x, y, 0, value >= aThreshold ? 1 : 0);
            }
        }
        return bin;
    }

    /**
     * Reads row by row, left to right: '1' for a white pixel, '0' for any other.
     */
    public static String colorMapperBinHorizontal(BufferedImage aBin) {
        StringBuffer buffer = new StringBuffer(aBin.getWidth() * aBin.getHeight());
        for (int y = 0; y < aBin.getHeight(); y++) {
            for (int x = 0; x < aBin.getWidth(); x++) {
                buffer.append((aBin.getRGB(x, y) & 0xFFFFFF) == 0xFFFFFF ? '1' : '0');
            }
        }
        return buffer.toString();
    }

    /**
     * Reads column by column, top to bottom: '1' for a white pixel, '0' for any other.
     */
    public static String colorMapperBinVertical(BufferedImage aBin) {
        StringBuffer buffer = new StringBuffer(aBin.getWidth() * aBin.getHeight());
        for (int x = 0; x < aBin.getWidth(); x++) {
            for (int y = 0; y < aBin.getHeight(); y++) {
                buffer.append((aBin.getRGB(x, y) & 0xFFFFFF) == 0xFFFFFF ? '1' : '0');
            }
        }
        return buffer.toString();
    }

    /** a random colour for every pixel */
    public static BufferedImage createRandomImage() {
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        Random random = new Random();
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                image.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        return image;
    }

    /** black and white squares */
    public static BufferedImage createChessImage() {
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                image.getRaster().setSample(x, y, 0, (x / FIELD + y / FIELD) % 2);
            }
        }
        return image;
    }

    /** black and white horizontal stripes */
    public static BufferedImage createLinesHImage() {
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                image.getRaster().setSample(x, y, 0, (y / FIELD) % 2);
            }
        }
        return image;
    }

    /** black and white vertical stripes */
    public static BufferedImage createLinesVImage() {
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                image.getRaster().setSample(x, y, 0, (x / FIELD) % 2);
            }
        }
        return image;
    }

}
