package de.rs.besserwisser.entity;

import androidx.annotation.Keep;

import e.b.d.z.u;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@u
public class Leaderboard implements Serializable {

    public String leaderboardKey;

    @Keep
    private int totalUsers;

    @Keep
    private final List<LeaderboardUser> users = new ArrayList<>();

    /**
     * Once set, ranks are never recomputed, so reordering users afterwards leaves stale ranks.
     */
    public boolean ranksAssigned;

    @Keep
    public int getTotalUsers() {
        return totalUsers;
    }

    @Keep
    public List<LeaderboardUser> getUsers() { // assigns ranks by list position on first access
        if (!ranksAssigned) {
            int rank = 1;
            for (LeaderboardUser user : users) {
                user.rank = rank++;
            }
            ranksAssigned = true;
        }
        return users;
    }


    /**
     * Returns the stored rank if listed, -1 if the list is empty, and otherwise a linear
     * projection below the last entry. For example, with 1000 users, 100 listed and the lowest at
     * 51 points: k = 900/50 = 18, so 41 points gives 101 + 180 = 281. Any score of 51 or more
     * gives 101.
     */
    public int estimateRank(String userId, int wonPoints) {
        // Could the user already be included?
        for (LeaderboardUser storedUser : getUsers()) {
            if (userId.equals(storedUser.getId())) {
                return storedUser.rank;
            }
        }

        // Are there any users included?
        if (users.isEmpty()) {
            return -1; // unknown
        }

        // Calculate rank using projection
        int includedUserCount = users.size();
        int lowestPoints = users.get(includedUserCount-1).getScore();
        // A list that ends at 1 point or below leaves no range to spread the rest over.
        double k = lowestPoints > 1 ? (totalUsers-includedUserCount) / (lowestPoints-1f) : 0;

        // never rank above the last included user
        double scoreUncertainty = k*(lowestPoints-wonPoints);

        double bottomLine = includedUserCount+1;
        return (int)Math.max(bottomLine, bottomLine + scoreUncertainty);
    }
}
