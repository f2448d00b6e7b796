/*
 * Records one finished game between friends: its date and three flags for drawn, lost and won,
 * each read through a getter, with no setters in this class.
 */
package de.rs.besserwisser.entity;

import androidx.annotation.Keep;

import e.b.d.z.u;

import java.io.Serializable;
import java.util.Date;

@u
public class FriendshipGameResult implements Serializable {

    @Keep
    private Date date;

    @Keep
    private boolean gameDrawn;

    @Keep
    private boolean gameLost;

    @Keep
    private boolean gameWon;

    @Keep
    public Date getDate() {
        return date;
    }

    @Keep
    public boolean isGameDrawn() {
        return gameDrawn;
    }

    @Keep
    public boolean isGameLost() {
        return gameLost;
    }

    @Keep
    public boolean isGameWon() {
        return gameWon;
    }
}
