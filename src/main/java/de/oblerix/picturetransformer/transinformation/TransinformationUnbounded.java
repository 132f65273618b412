/*
 * Computes the same base-4 mutual information as the binary variant, but for sequences of
 * arbitrary int symbols, so the alphabet is taken from the data. The constructor fills
 * _counterLetter with each symbol's count and _pLetter with its share of the sequence.
 * computeTransinformation then counts every distinct pair of a value and the value k positions
 * later under a string key, and weighs each pair probability against the product of the two symbol
 * shares. The per-symbol tables are built once, while the pair table is rebuilt for every k.
 */
package de.oblerix.picturetransformer.transinformation;

import de.oblerix.picturetransformer.util.Counter;
import de.oblerix.picturetransformer.util.Prob;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>
 * Implementation of unbounded Transinformation Class.
 * </p>
 * 
 */
public class TransinformationUnbounded {

    /**
     * Maps a symbol's decimal string to its Counter. It uses the same format as the two halves of
     * a pair key, so those halves find their entries in _pLetter.
     */
    private Hashtable _counterLetter;

    private Hashtable _pLetter;

    protected int[] _dna;

    /**
     * Separator inside pair keys. A decimal int, even with a leading '-', never contains it, so
     * the first '#' always splits a key into its two symbols.
     */
    private static final char SEP = '#';

    /**
     * Constructor
     * 
     * @param dna
     *            dna sequence
     */
    public TransinformationUnbounded(int[] dna) {
        this._dna = dna;

        _counterLetter = new Hashtable();
        _pLetter = new Hashtable();
        analyseAlphabet();
    }

    /**
     * Try to identify the Alphabet
     */
    private void analyseAlphabet() {

        // count each position alone
        for (int i = 0; i < _dna.length; i++) {

            String key = String.valueOf(_dna[i]);

            if (_counterLetter.containsKey(key)) {
                Counter counter = (Counter) _counterLetter.get(key);
                counter.counter++;
            } else {
                // Counter starts at 1, so a new entry already counts this first occurrence.
                _counterLetter.put(key, new Counter());
            }
        }

        // now calculate the probability of each char
        for (Enumeration enumeration = _counterLetter.keys(); enumeration.hasMoreElements();) {
            String key = (String) enumeration.nextElement();
            Counter counter = (Counter) _counterLetter.get(key);

            Prob prob = new Prob();
            // Every symbol of the sequence gets an entry here, so each half of a pair key has a
            // share to look up.
            prob.prob = (double) counter.counter / _dna.length;
            _pLetter.put(key, prob);
        }

    }

    /**
     * Calculate the Transinformation for a given length.
     * 
     * @param maxK
     *            maximum length of k
     * @return transinformation result for all k
     */
    public double[] computeTransinformation(int maxK) {
        double[] result = new double[maxK];
        // One table serves all k. It is cleared at the end of each k, so counts from one distance
        // never carry into the next.
        Hashtable counterPair = new Hashtable();

        for (int k = 1; k <= maxK; k++) {
           
            int pairCount = (_dna.length - k);

            int s1 = 0;
            int s2 = k;

            StringBuffer buffer = new StringBuffer();
            for (int l = 0; l < pairCount; l++, s1++, s2++) {
                
                buffer.append(_dna[s1]);
                buffer.append(SEP);
                buffer.append(_dna[s2]);

                String key = buffer.toString();
                // The buffer is emptied after each key so that it can be reused for the next pair.
                buffer.delete(0, buffer.length());
                
                if (counterPair.containsKey(key)) {
                    Counter counter = (Counter) counterPair.get(key);
                    counter.counter++;
                } else {
                    counterPair.put(key, new Counter());

                }
            }

            // now calculate the probability
            double sum = 0.0d;

            String keyL1 = null;
            String keyL2 = null;

            for (Enumeration enumeration = counterPair.keys(); enumeration.hasMoreElements();) {
                String key = (String) enumeration.nextElement();
                Counter counter = (Counter) counterPair.get(key);

                int indexHash = key.indexOf(SEP);
                keyL1 = key.substring(0, indexHash);
                keyL2 = key.substring(indexHash + 1, key.length());

                // Worked example for {3, 7, 3} with k = 1: the keys "3#7" and "7#3" each hold 1 of
                // 2 pairs, and the shares are 2/3 for 3 and 1/3 for 7. Each term is 0.5 ·
                // log4(0.5/(2/9)) ≈ 0.292, so the sum is about 0.585.
                double pXX = ((double) counter.counter / pairCount);

                if (pXX > 0) {
                    double indXX = ((Prob) _pLetter.get(keyL1)).prob
                            * ((Prob) _pLetter.get(keyL2)).prob;
                    
                    sum = sum + (pXX * (Math.log(pXX / indXX) / Math.log(4)));
                }
            }

            // Prints each distance's sum to standard output as soon as it is computed.
            System.out.println("k=" + k + " = " + sum);

            result[k - 1] = sum;
            counterPair.clear();
        }

        return result;
    }

}
