/*
 * Adds a score and a rank to BaseUser; rank carries no Keep annotation and is filled in by
 * Leaderboard.getUsers from list position, starting at 1.
 */
package de.rs.besserwisser.entity;

import androidx.annotation.Keep;

import e.b.d.z.u;

import java.io.Serializable;

@u
public class LeaderboardUser extends BaseUser implements Serializable {

    @Keep
    public int score;

    public int rank;

    @Keep
    public int getScore() {
        return score;
    }
}
