package de.oblerix.picturetransformer.util;

/**
 * <p>
 * Simple Object wrapper for one int.
 * </p>
 * 
 */
public class Counter {

    /**
     * Starts at 1 because a Counter is only created on the first occurrence.
     */
    public int counter = 1;
}
