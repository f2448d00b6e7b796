/*
 * Finishes a game through the activity reached by holder.loadCallback. It dismisses the loading
 * view, starts ResultShareAction in the background when the device is online, opens the result
 * screen and sets up ads.
 */
package app.game.callbacks;

import de.rs.besserwisser.activity.game.GameActivity;

public final class GameResumeRunnable implements Runnable {
    public final InterstitialCallback holder;

    public GameResumeRunnable(InterstitialCallback interstitialCallback) {
        this.holder = interstitialCallback;
    }

    @Override
    public final void run() {
        GameActivity gameActivity = this.holder.loadCallback.activity;
        gameActivity.dismissLoading();
        // The answers are shared only when online; the result screen opens either way.
        if (gameActivity.isNetworkConnected()) {
            gameActivity.runInBackground(new ResultShareAction(gameActivity));
        }
        gameActivity.openResultActivity(true);
        gameActivity.initAdsIfEnabled();
    }
}
