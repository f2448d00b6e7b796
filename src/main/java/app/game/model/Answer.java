package app.game.model;

import java.io.Serializable;

/**
 * Text and index are fixed; slot and selected change during play.
 */
public class Answer implements Serializable {
    public int slot;
    public boolean selected;
    public final String text;
    public final int index;

    public Answer(String text, int index) {
        this.text = text;
        this.index = index;
    }
}
