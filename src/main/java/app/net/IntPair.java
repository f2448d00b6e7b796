/*
 * Public mutable fields, both 0 until a caller sets them.
 */
package app.net;

/**
 * Two ints, e.g. the counts of correct and wrong answers from the statistics server.
 */
public class IntPair {
    public int first;
    public int second;
}
