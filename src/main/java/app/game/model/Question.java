/*
 * Holds one question with its category, text, four answers, id, round and source. From these it
 * derives the correct answer index, the chosen answer index and a difficulty taken from the round.
 */
package app.game.model;

import java.io.Serializable;

public class Question implements Serializable {
    public Category category;
    public String text;
    public Answer firstAnswer;
    public Answer secondAnswer;
    public Answer thirdAnswer;
    public Answer fourthAnswer;
    public int id;
    public int round;
    public String source;

    // the first answer in the question database is the correct one
    public int getCorrectAnswer() {
        return this.firstAnswer.index;
    }

    /**
     * The answers are checked in order from first to fourth, and the first selected one wins. When
     * none of the first three is selected, the fourth answer's index is returned even if it is not
     * selected either.
     */
    public int getChosenAnswerIndex() {
        if (this.firstAnswer.selected)
            return this.firstAnswer.index;
        if (this.secondAnswer.selected)
            return this.secondAnswer.index;
        if (this.thirdAnswer.selected)
            return this.thirdAnswer.index;
        return this.fourthAnswer.index;
    }

    /**
     * Rounds up to 3 give 1, rounds 4 to 6 give 2, rounds 7 to 9 give 3, and any later round gives
     * 4. For example, round 5 gives 2, and a round of 0 gives 1.
     */
    public int getDifficulty() {
        if (this.round <= 3)
            return 1;
        if (this.round <= 6)
            return 2;
        if (this.round <= 9)
            return 3;
        return 4;
    }
}
