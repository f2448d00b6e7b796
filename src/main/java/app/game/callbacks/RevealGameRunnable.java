package app.game.callbacks;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.GameActivity;

/**
 * Second step after the countdown: shows the question, then schedules the answers to be enabled.
 */
public final class RevealGameRunnable implements Runnable {
    public final GameCountdownRunnable countdownRunnable;

    @Override
    public final void run() {
        GameActivity gameActivity;
        GameCountdownRunnable gameCountdownRunnable = countdownRunnable;
        gameActivity = gameCountdownRunnable.activity;
        int i = GameActivity.NONE;
        // The question is loaded before the containers become visible, so the fade never shows
        // stale content.
        gameActivity.loadNextQuestion();
        gameActivity = gameCountdownRunnable.activity;
        // 8 is View.GONE and 0 is View.VISIBLE.
        gameActivity.countdownText.setVisibility(8);
        gameActivity.headlineContainer.startAnimation(gameActivity.fadeInReverseAnimation);
        gameActivity.contentContainer.startAnimation(gameActivity.fadeInReverseAnimation);
        gameActivity.headlineContainer.setVisibility(0);
        gameActivity.contentContainer.setVisibility(0);
        // Delayed by the fade duration so answers are enabled only after the fade-in has finished.
        gameActivity.gameHandler.postDelayed(new EnableGameRunnable(gameCountdownRunnable), gameActivity.getResources().getInteger(R.integer.animation_fade_duration));
    }

    public RevealGameRunnable(GameCountdownRunnable gameCountdownRunnable) {
        countdownRunnable = gameCountdownRunnable;
    }
}
