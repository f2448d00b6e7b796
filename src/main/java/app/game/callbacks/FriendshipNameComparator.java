/*
 * Orders friendships alphabetically by the opponent's name, ignoring case by lower-casing both
 * names in the default locale before comparing; a shared INSTANCE is provided.
 */
package app.game.callbacks;

import de.rs.besserwisser.entity.Friendship;

import java.util.Comparator;

public final class FriendshipNameComparator implements Comparator {
    public static final FriendshipNameComparator INSTANCE = new FriendshipNameComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        Friendship a = (Friendship) o1;
        Friendship b = (Friendship) o2;
        return a.getOpponent().getName().toLowerCase().compareTo(b.getOpponent().getName().toLowerCase());
    }
}
