/*
 * Holds mutable, serializable counters for answers, difficulty and bonus, all starting at zero.
 */
package app.game.model;

import java.io.Serializable;

public class PlayerScore implements Serializable {
    public int correct;
    public int wrong;
    public int skipped;
    public int total;
    public int difficulty;
    public int bonus;
}
