/*
 * Decides whether ResultActivity shows its result. A multiplayer game shows it only when self is
 * winning, and a singleplayer game only when exactly 12 of self's answers match.
 */
package app.game.callbacks;

import de.rs.besserwisser.activity.game.ResultActivity;

public final class ResultActivityUpdateTask implements java.lang.Runnable {
    public final ResultActivity activity;

    public ResultActivityUpdateTask (ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run () {
        if (activity.game.isMultiplayer()) {
            if (activity.game.isSelfWinning()) {
                activity.showResult();
            } else {
                activity.game.isSelfLosing();
            }
        } else {
            int matchingAnswers = activity.game.getSelf().countMatchingAnswers(activity.game);

            // Example: 11 matching answers leave the result hidden.
            if (matchingAnswers == 12) {
                activity.showResult();
            }
        }
    }
}
