/*
 * Calls resetRequestButtons on the overview activity each time it runs, so the reset can be posted
 * to a handler or delayed.
 */
package app.game.callbacks;

import de.rs.besserwisser.activity.game.GameOverviewActivity;

public final class GameOverviewRefresher implements Runnable {
    public final GameOverviewActivity activity;

    public GameOverviewRefresher(GameOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.resetRequestButtons();
    }
}
