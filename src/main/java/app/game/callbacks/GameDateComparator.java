/*
 * Compares map entries by the last-change date of the game held as each entry's value; negating
 * the date comparison turns ascending order into descending.
 */
package app.game.callbacks;

import de.rs.besserwisser.entity.Game;

import java.util.Comparator;
import java.util.Map;

public final class GameDateComparator implements Comparator {
    public static final GameDateComparator INSTANCE = new GameDateComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        Map.Entry a = (Map.Entry) o1;
        Map.Entry b = (Map.Entry) o2;
        // most recently changed first
        return ((Game) a.getValue()).getDateLastChanged().compareTo(((Game) b.getValue()).getDateLastChanged())
                * -1;
    }
}
