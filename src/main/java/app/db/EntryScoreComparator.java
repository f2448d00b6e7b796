/*
 * Compares b against a with Float.compare, which reverses the natural order. Equal values return
 * 0, and a null value fails when it is unboxed.
 */
package app.db;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders map entries whose values are Float, highest value first.
 */
public final class EntryScoreComparator implements Comparator<Map.Entry<?, Float>> {
    public static final EntryScoreComparator instance = new EntryScoreComparator();

    @Override
    public final int compare(Map.Entry<?, Float> a, Map.Entry<?, Float> b) {
        return Float.compare(b.getValue(), a.getValue());
    }
}
