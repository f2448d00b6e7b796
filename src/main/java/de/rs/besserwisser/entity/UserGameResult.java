/*
 * Records one game's outcome for a user: when it was played, the rating, how many answers were
 * correct and which kind of game it was. Only getters are declared, so fields keep their defaults
 * unless set from outside this class.
 */
package de.rs.besserwisser.entity;

import androidx.annotation.Keep;

import e.b.d.z.u;

import java.io.Serializable;
import java.util.Date;

@u
public class UserGameResult implements Serializable {
    @Keep
    private Date date;
    @Keep
    private int rating;
    @Keep
    private int correctAnswers;
    /**
     * Five independent flags; nothing here keeps them mutually exclusive.
     */
    @Keep
    private boolean gameSp, gamePerfect, gameMpWon, gameMpLost, gameMpDrawn;

    public UserGameResult() {
    }

    @Keep
    public int getCorrectAnswers() {
        return correctAnswers;
    }

    @Keep
    public Date getDate() {
        return date;
    }

    @Keep
    public int getRating() {
        return rating;
    }

    @Keep
    public boolean isGameMpDrawn() {
        return gameMpDrawn;
    }

    @Keep
    public boolean isGameMpLost() {
        return gameMpLost;
    }

    @Keep
    public boolean isGameMpWon() {
        return gameMpWon;
    }

    @Keep
    public boolean isGamePerfect() {
        return gamePerfect;
    }

    @Keep
    public boolean isGameSp() {
        return gameSp;
    }
}
