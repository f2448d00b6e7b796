/*
 * Holds a friendship between user1 and user2 with its latest results and monthly tallies, and
 * compares and hashes by friendshipKey alone. The viewer id set through setViewerId decides which
 * user is the opponent and how the monthly won and lost counts are read. The win, loss, draw and
 * total methods sum over all months on every call.
 */
package de.rs.besserwisser.entity;

import androidx.annotation.Keep;

import e.b.d.z.u;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@u
public class Friendship implements Serializable {

    /**
     * The only field used by equals and hashCode; a null key equals only another null key.
     */
    public String friendshipKey;
    /**
     * Must be set before isViewerUser1, getOpponent or the win and loss counts run, or they throw.
     */
    public String viewerId;

    @Keep
    private BaseUser user1;

    @Keep
    private BaseUser user2;

    @Keep
    private final List<FriendshipGameResult> resultsLatest = new ArrayList<>();

    @Keep
    private final List<FriendshipGameResultForMonth> resultsMonthly = new ArrayList<>();

    @Keep
    public List<FriendshipGameResult> getResultsLatest() {
        return resultsLatest;
    }

    @Keep
    public List<FriendshipGameResultForMonth> getResultsMonthly() {
        return resultsMonthly;
    }

    public boolean isViewerUser1() {
        return this.viewerId.equals(this.user1.getId());
    }

    public int getWinCount() {
        int wins = 0;
        for (FriendshipGameResultForMonth month : resultsMonthly) {
            // For user1 the stored lost count is added as wins, so the monthly counts read from
            // user2's side; a month with 3 won and 1 lost gives user1 1 win and user2 3 wins.
            wins += isViewerUser1() ? month.getGamesLost() : month.getGamesWon();
        }
        return wins;
    }

    public int getLossCount() {
        int losses = 0;
        for (FriendshipGameResultForMonth month : resultsMonthly) {
            // Mirror of getWinCount: the same month with 3 won and 1 lost gives user1 3 losses and
            // user2 1 loss.
            losses += isViewerUser1() ? month.getGamesWon() : month.getGamesLost();
        }
        return losses;
    }

    public int getDrawnCount() {
        int drawn = 0;
        for (FriendshipGameResultForMonth month : resultsMonthly) {
            drawn += month.getGamesDrawn();
        }
        return drawn;
    }

    public int getTotalGames() {
        int total = 0;
        for (FriendshipGameResultForMonth month : resultsMonthly) {
            // The sum doesn't depend on the viewer, because won and lost are both added.
            total += month.getGamesWon() + month.getGamesLost() + month.getGamesDrawn();
        }
        return total;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Friendship that = (Friendship) o;
        return Objects.equals(friendshipKey, that.friendshipKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(friendshipKey);
    }

    public BaseUser getOpponent() {
        // A viewer id that matches neither user still gets user1 back.
        return isViewerUser1() ? this.user2 : this.user1;
    }

    public void setViewerId(BaseUser viewer) {
        this.viewerId = viewer.getId();
    }

    @Keep
    public BaseUser getUser1() {
        return user1;
    }

    @Keep
    public BaseUser getUser2() {
        return user2;
    }

    public void setUser1(BaseUser user1) {
        this.user1 = user1;
    }

    public void setUser2(BaseUser user2) {
        this.user2 = user2;
    }
}
