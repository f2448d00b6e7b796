/*
 * Runs once the question has faded in, and works on the countdown's activity: it marks the game as
 * timed, calls saveAnswer(0), starts the countdown and enables the answer buttons.
 */
package app.game.callbacks;

import de.rs.besserwisser.activity.game.GameActivity;

public final class EnableGameRunnable implements Runnable {
    public final GameCountdownRunnable countdownRunnable;

    @Override
    public final void run() {
        GameActivity gameActivity = countdownRunnable.activity;
        gameActivity.isTimedGame = true;
        gameActivity.saveAnswer(0);
        gameActivity.startCountdown(true);
        gameActivity.enableAnswers();
    }

    public EnableGameRunnable(GameCountdownRunnable gameCountdownRunnable) {
        countdownRunnable = gameCountdownRunnable;
    }
}
