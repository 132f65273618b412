package de.oblerix.picturetransformer.transinformation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TransinformationUnboundedTest {

    @Test
    public void periodicSequenceOfThreeSymbols() {
        int[] sequence = { -5, 12, 300, -5, 12, 300, -5, 12, 300, -5, 12, 300 };

        double[] result = new TransinformationUnbounded(sequence).computeTransinformation(13);

        assertEquals(13, result.length);
        // each symbol has a share of 1/3 and fixes the one 3 or 6 places on: log4(3)
        assertEquals(Math.log(3) / Math.log(4), result[2], 1e-12);
        assertEquals(Math.log(3) / Math.log(4), result[5], 1e-12);
        // no pairs at or past the length
        assertEquals(0.0, result[11], 0);
        assertEquals(0.0, result[12], 0);
    }
}
