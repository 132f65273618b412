package de.oblerix.picturetransformer.transinformation;

/**
 * <p>
 * Abstract Baseclass for all Transinformation classes.
 * </p>
 * 
 */
public abstract class AbstractTransinformation {

    protected byte[] _dna;

    /**
     * The array is kept by reference, not copied, and subclasses read _dna directly.
     */
    public AbstractTransinformation(byte[] dna) {
        this._dna = dna;
    }

    /**
     * Calculate the Transinformation for a given length.
     * 
     * @param maxK
     *            maximum length of k
     * @return transinformation result for all k
     */
    abstract public double[] computeTransinformation(int maxK);

}
