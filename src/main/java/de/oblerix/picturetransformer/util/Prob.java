package de.oblerix.picturetransformer.util;

/**
 * 
 * Simple Object wrapper for one double value.
 * 
 */
public class Prob {

    /**
     * Starts at 0 until a share is assigned.
     */
    public double prob = 0.0d;

}
