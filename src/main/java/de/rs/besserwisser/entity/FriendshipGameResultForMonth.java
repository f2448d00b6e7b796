/*
 * Holds one month's tally of drawn, lost and won games, with its date as a String; Friendship sums
 * these counts across months and swaps won and lost when the viewer is user1.
 */
package de.rs.besserwisser.entity;

import androidx.annotation.Keep;

import e.b.d.z.u;

import java.io.Serializable;

@u
public class FriendshipGameResultForMonth implements Serializable {

    @Keep
    private String date;

    @Keep
    private int gamesDrawn;

    @Keep
    private int gamesLost;

    @Keep
    private int gamesWon;

    @Keep
    public String getDate() {
        return date;
    }

    @Keep
    public int getGamesDrawn() {
        return gamesDrawn;
    }

    @Keep
    public int getGamesLost() {
        return gamesLost;
    }

    @Keep
    public int getGamesWon() {
        return gamesWon;
    }
}
