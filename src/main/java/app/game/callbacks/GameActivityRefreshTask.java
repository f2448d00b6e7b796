/*
 * Runnable that calls enableAnswers on the held GameActivity each time it runs and keeps no other
 * state.
 */
package app.game.callbacks;

import de.rs.besserwisser.activity.game.GameActivity;

public final class GameActivityRefreshTask implements java.lang.Runnable {
    public final GameActivity activity;

    public GameActivityRefreshTask (GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run () {
        activity.enableAnswers();
    }
}
