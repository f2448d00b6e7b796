/*
 * Orders friendships by total games, descending: negating Integer.compare puts a friendship with
 * 10 games before one with 3.
 */
package app.game.callbacks;

import de.rs.besserwisser.entity.Friendship;

import java.util.Comparator;

public final class FriendshipScoreComparator implements Comparator {
	
	public static final FriendshipScoreComparator INSTANCE = new FriendshipScoreComparator();
	
	@Override
	public final int compare(Object o1, Object o2) {
		return Integer.compare(((Friendship) o1).getTotalGames(), ((Friendship) o2).getTotalGames()) * -1;
	}
	
}
