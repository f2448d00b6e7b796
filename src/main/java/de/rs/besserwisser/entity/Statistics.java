/*
 * Plain counter record for a user's play history: twelve numbered pairs of int counters (cNNc and
 * cNNw) plus five game counts split into single-player, perfect, and multiplayer won, lost and
 * drawn. Each counter has a setter and a getter with no checks, so any int, including a negative
 * one, is stored as given. The two derived totals add the game counts on each read rather than
 * being stored, so they never fall out of step with their parts.
 */
package de.rs.besserwisser.entity;

import androidx.annotation.Keep;

import e.b.d.z.u;

import java.io.Serializable;

@u
public class Statistics implements Serializable {

    /**
     * Twenty-four counters, a c and a w field for each number from 01 to 12; all start at zero and
     * are reached only through the matching setter and getter.
     */
    @Keep
    private int c01c, c01w, c02c, c02w, c03c, c03w, c04c, c04w, c05c, c05w, c06c, c06w, c07c, c07w, c08c, c08w, c09c, c09w, c10c, c10w, c11c, c11w, c12c, c12w;
    /**
     * gamesPerfect is not part of either derived total below; only gamesSp and the three
     * multiplayer outcomes are summed.
     */
    @Keep
    private int gamesSp, gamesPerfect, gamesMpWon, gamesMpLost, gamesMpDrawn;

    /**
     * Leaves every counter at zero.
     */
    @SuppressWarnings("unused")
    public Statistics() {
    }

    public void setGamesMpDrawn(int gamesMpDrawn) {
        this.gamesMpDrawn = gamesMpDrawn;
    }

    public void setGamesMpLost(int gamesMpLost) {
        this.gamesMpLost = gamesMpLost;
    }

    public void setGamesMpWon(int gamesMpWon) {
        this.gamesMpWon = gamesMpWon;
    }

    public void setGamesPerfect(int gamesPerfect) {
        this.gamesPerfect = gamesPerfect;
    }

    public void setGamesSp(int gamesSp) {
        this.gamesSp = gamesSp;
    }

    /**
     * Example: gamesSp 4 with 3 won, 2 lost and 1 drawn gives 6 multiplayer games and 10 in total;
     * the sums use int arithmetic and wrap past Integer.MAX_VALUE.
     */
    public int getTotalGames() {
        return gamesSp + getMultiplayerGames();
    }

    /**
     * Counts every finished multiplayer game regardless of outcome.
     */
    public int getMultiplayerGames() {
        return gamesMpWon + gamesMpLost + gamesMpDrawn;
    }

    public void setC01c(int c01c) {
        this.c01c = c01c;
    }

    public void setC01w(int c01w) {
        this.c01w = c01w;
    }

    public void setC02c(int c02c) {
        this.c02c = c02c;
    }

    public void setC02w(int c02w) {
        this.c02w = c02w;
    }

    public void setC03c(int c03c) {
        this.c03c = c03c;
    }

    @Keep
    public int getC01c() {
        return c01c;
    }

    @Keep
    public int getC01w() {
        return c01w;
    }

    @Keep
    public int getC02c() {
        return c02c;
    }

    @Keep
    public int getC02w() {
        return c02w;
    }

    @Keep
    public int getC03c() {
        return c03c;
    }

    @Keep
    public int getC03w() {
        return c03w;
    }

    @Keep
    public int getC04c() {
        return c04c;
    }

    @Keep
    public int getC04w() {
        return c04w;
    }

    @Keep
    public int getC05c() {
        return c05c;
    }

    @Keep
    public int getC05w() {
        return c05w;
    }

    @Keep
    public int getC06c() {
        return c06c;
    }

    @Keep
    public int getC06w() {
        return c06w;
    }

    @Keep
    public int getC07c() {
        return c07c;
    }

    @Keep
    public int getC07w() {
        return c07w;
    }

    @Keep
    public int getC08c() {
        return c08c;
    }

    @Keep
    public int getC08w() {
        return c08w;
    }

    @Keep
    public int getC09c() {
        return c09c;
    }

    @Keep
    public int getC09w() {
        return c09w;
    }

    @Keep
    public int getC10c() {
        return c10c;
    }

    @Keep
    public int getC10w() {
        return c10w;
    }

    @Keep
    public int getC11c() {
        return c11c;
    }

    @Keep
    public int getC11w() {
        return c11w;
    }

    @Keep
    public int getC12c() {
        return c12c;
    }

    @Keep
    public int getC12w() {
        return c12w;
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

    /**
     * Setters for the remaining counters, from c03w through c12w, continue here after the getters.
     */
    public void setC03w(int c03w) {
        this.c03w = c03w;
    }

    public void setC04c(int c04c) {
        this.c04c = c04c;
    }

    public void setC04w(int c04w) {
        this.c04w = c04w;
    }

    public void setC05c(int c05c) {
        this.c05c = c05c;
    }

    public void setC05w(int c05w) {
        this.c05w = c05w;
    }

    public void setC06c(int c06c) {
        this.c06c = c06c;
    }

    public void setC06w(int c06w) {
        this.c06w = c06w;
    }

    public void setC07c(int c07c) {
        this.c07c = c07c;
    }

    public void setC07w(int c07w) {
        this.c07w = c07w;
    }

    public void setC08c(int c08c) {
        this.c08c = c08c;
    }

    public void setC08w(int c08w) {
        this.c08w = c08w;
    }

    public void setC09c(int c09c) {
        this.c09c = c09c;
    }

    public void setC09w(int c09w) {
        this.c09w = c09w;
    }

    public void setC10c(int c10c) {
        this.c10c = c10c;
    }

    public void setC10w(int c10w) {
        this.c10w = c10w;
    }

    public void setC11c(int c11c) {
        this.c11c = c11c;
    }

    public void setC11w(int c11w) {
        this.c11w = c11w;
    }

    public void setC12c(int c12c) {
        this.c12c = c12c;
    }

    public void setC12w(int c12w) {
        this.c12w = c12w;
    }
}
