/*
 * Aggregates a user's games for one month: a rating, a correct-answer total and five counts
 * matching the game counters in Statistics. Only getters are declared, so values stay at their
 * defaults unless set from outside this class.
 */
package de.rs.besserwisser.entity;

import androidx.annotation.Keep;

import e.b.d.z.u;

import java.io.Serializable;

@u
public class UserGameResultForMonth implements Serializable {
    /**
     * Held as a String, not a Date as in UserGameResult, so no date parsing happens here.
     */
    @Keep
    private String date;
    @Keep
    private int rating;
    @Keep
    private int correctAnswers;
    @Keep
    private int gamesSp, gamesPerfect, gamesMpWon, gamesMpLost, gamesMpDrawn;

    public UserGameResultForMonth() {
    }

    @Keep
    public int getCorrectAnswers() {
        return correctAnswers;
    }

    @Keep
    public String getDate() {
        return date;
    }

    @Keep
    public int getGamesMpDrawn() {
        return gamesMpDrawn;
    }

    @Keep
    public int getGamesMpLost() {
        return gamesMpLost;
    }

    @Keep
    public int getGamesMpWon() {
        return gamesMpWon;
    }

    @Keep
    public int getGamesPerfect() {
        return gamesPerfect;
    }

    @Keep
    public int getGamesSp() {
        return gamesSp;
    }

    @Keep
    public int getRating() {
        return rating;
    }
}
