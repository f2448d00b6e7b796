/*
 * Schedules or runs a GameResumeRunnable for the game activity it reaches through its load
 * callback. a() posts the runnable after the interstitial waiting duration, while b() clears
 * interstitialAd, sets isFinished and runs the runnable immediately on the calling thread.
 */
package app.game.callbacks;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.GameActivity;

public class InterstitialCallback extends e.b.b.b.a.k_2 {
    public final InterstitialLoadCallback loadCallback;

    public InterstitialCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void a() {
        GameActivity activity = loadCallback.activity;
        activity.handler.postDelayed(new GameResumeRunnable(this), activity.getResources().getInteger(R.integer.interstitial_waiting_duration));
    }

    @Override
    public void b() {
        GameActivity activity = loadCallback.activity;
        activity.interstitialAd = null;
        activity.isFinished = true;
        new GameResumeRunnable(this).run();
    }
}
