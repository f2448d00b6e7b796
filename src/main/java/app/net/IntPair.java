package app.net;

/**
 * Two ints, e.g. rank and points from the statistics server.
 */
public class IntPair {
    public int first;
    public int second;
}
