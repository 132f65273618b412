/*
 * Measures, for each distance k from 1 to maxK, how much the byte at one position tells about the
 * byte k positions later in a sequence of '0' and '1' characters, as a mutual-information sum in
 * base-4 logarithm units. The constructor counts the single-character frequencies once into
 * _percent0 and _percent1. computeTransinformation then counts the four kinds of pairs for each k
 * and weighs each pair probability against the product of those two frequencies. The frequencies
 * stay fixed for the object's life, so repeated computeTransinformation calls reuse them.
 */
package de.oblerix.picturetransformer.transinformation;

/**
 * 
 * This Transinformation Class is for a sequences which only has a 2 character
 * alphabet. Its implemented in a very fast and efficient way.
 * 
 */
public class TransinformationBinary extends AbstractTransinformation {

    /**
     * Share of '0' bytes in the whole sequence. Any other byte counts in the length but in neither
     * share, so the two shares then sum to less than 1.
     */
    private double _percent0;

    private double _percent1;

    public TransinformationBinary(byte[] dna) {
        super(dna);
        // The shares must exist before computeTransinformation divides by them.
        analyseAlphabet();
    }

    /** Calculates the Percentage of all digits in an DNA-Sequence */
    private void analyseAlphabet() {
        long count0 = 0;
        long count1 = 0;

        for (int i = 0; i < _dna.length; i++) {

            char value = (char) _dna[i];
            switch (value) {
            case '0':
                count0++;
                break;
            case '1':
                count1++;
                break;
            default:
                System.out.println(new StringBuffer().append("Wrong value! ").append(value).toString());
            }
        }
        // Casting to double avoids integer division; for example "01x1" gives _percent0 = 0.25 and
        // _percent1 = 0.5.
        _percent0 = (double) count0 / _dna.length;
        _percent1 = (double) count1 / _dna.length;
    }

    /**
     * @see de.oblerix.picturetransformer.transinformation.AbstractTransinformation#computeTransinformation(int)
     */
    public double[] computeTransinformation(int maxK) {
        // result[k - 1] holds distance k, and a maxK of 0 gives an empty array.
        double[] result = new double[maxK];

        for (int k = 1; k <= maxK; k++) {

            // Number of (s1, s2) pairs at distance k; "0101" with k = 1 has 3. Once k reaches the
            // sequence length this is zero or negative, so the loop runs no times, every
            // probability becomes NaN or -0.0, each fails its > 0 test, and the entry is 0.
            int pairCount = (_dna.length - k);

            // calculate the 4 possinle combinations
            // pc1c2 = P(C1=x and C2=y);

            int c1c2_0_0 = 0;
            int c1c2_0_1 = 0;
            int c1c2_1_0 = 0;
            int c1c2_1_1 = 0;

            // get each sequence position
            for (int l = 0, s1 = 0, s2 = k; l < pairCount; l++, s1++, s2++) {

                char c1 = (char) _dna[s1];
                char c2 = (char) _dna[s2];

                // Pairs that include any other byte are skipped but still count in pairCount.
                switch (c1) {
                case '0':
                    switch (c2) {
                    case '0':
                        c1c2_0_0++;
                        break;
                    case '1':
                        c1c2_0_1++;
                        break;
                    }
                    break;
                case '1':
                    switch (c2) {
                    case '0':
                        c1c2_1_0++;
                        break;
                    case '1':
                        c1c2_1_1++;
                        break;
                    }
                }
            } // l

            // The divisor is pairCount, not the number of pairs that were actually counted.
            double pc1c2_0_0 = (double) c1c2_0_0 / pairCount;
            double pc1c2_0_1 = (double) c1c2_0_1 / pairCount;
            double pc1c2_1_0 = (double) c1c2_1_0 / pairCount;
            double pc1c2_1_1 = (double) c1c2_1_1 / pairCount;

            // Zero-probability terms stay 0, because Math.log(0) is -Infinity and 0 times
            // -Infinity would be NaN.
            double sum_0_0 = 0;
            double sum_0_1 = 0;
            double sum_1_0 = 0;
            double sum_1_1 = 0;

            // now sum all possible 4 probabilities
            if (pc1c2_0_0 > 0) {
                // Dividing Math.log by Math.log(4) gives the logarithm to base 4.
                sum_0_0 = pc1c2_0_0 * (Math.log(pc1c2_0_0 / (_percent0 * _percent0)) / Math
                        .log(4));
            }
            if (pc1c2_0_1 > 0) {
                sum_0_1 = pc1c2_0_1 * (Math.log(pc1c2_0_1 / (_percent0 * _percent1)) / Math
                        .log(4));
            }
            if (pc1c2_1_0 > 0) {
                sum_1_0 = pc1c2_1_0 * (Math.log(pc1c2_1_0 / (_percent1 * _percent0)) / Math
                        .log(4));
            }
            if (pc1c2_1_1 > 0) {
                sum_1_1 = pc1c2_1_1 * (Math.log(pc1c2_1_1 / (_percent1 * _percent1)) / Math
                        .log(4));
            }

            // Worked example for "0101" with k = 1: the pairs 01, 10, 01 give p01 = 2/3 and p10 =
            // 1/3, with both shares 0.5. Then 2/3 · log4((2/3)/0.25) ≈ 0.472 plus 1/3 ·
            // log4((1/3)/0.25) ≈ 0.069 gives about 0.541.
            double sum = (sum_0_0 + sum_0_1 + sum_1_0 + sum_1_1);
            result[k - 1] = sum;
        } // end k

        return result;

    }

}
