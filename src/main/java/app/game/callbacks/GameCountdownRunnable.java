/*
 * Runs the intro countdown of a game one tick at a time: each run decrements introCountdown and,
 * while the value is still positive, plays a sound and animates the new number. At zero it fades
 * the text out and schedules RevealGameRunnable after the fade duration.
 */
package app.game.callbacks;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.GameActivity;

import app.core.ui.event.AnalyticsEvent;

public class GameCountdownRunnable implements Runnable {
    public final GameActivity activity;

    public GameCountdownRunnable(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.introCountdown--;
        activity.countdownText.clearAnimation();
        // E.g. starting from 3, the runs show 2 and then 1, one second apart; the run that reaches
        // 0 posts no further tick.
        if (activity.introCountdown > 0) {
            activity.playSoundFor(AnalyticsEvent.COUNTDOWN);
            activity.countdownText.startAnimation(activity.popCountdownAnimation);
            activity.countdownText.setText(String.valueOf(activity.introCountdown));
            activity.gameHandler.postDelayed(this, 1000);
        } else {
            activity.countdownText.startAnimation(activity.fadeOutReverseAnimation);
            activity.gameHandler.postDelayed(new RevealGameRunnable(this), activity.getResources().getInteger(R.integer.animation_fade_duration));
        }
    }
}
