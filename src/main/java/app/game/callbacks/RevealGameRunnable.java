/*
 * Shows the next question after the countdown. It loads the question, hides the countdown text and
 * fades in the headline and content containers. It then schedules EnableGameRunnable on the game
 * handler.
 */
package app.game.callbacks;

import android.view.View;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.GameActivity;

public final class RevealGameRunnable implements Runnable {
    public final GameCountdownRunnable countdownRunnable;

    @Override
    public final void run() {
        GameActivity gameActivity = countdownRunnable.activity;
        // The question is loaded before the containers become visible, so the fade-in already
        // shows the new content.
        gameActivity.loadNextQuestion();
        gameActivity.countdownText.setVisibility(View.GONE);
        gameActivity.headlineContainer.startAnimation(gameActivity.fadeInReverseAnimation);
        gameActivity.contentContainer.startAnimation(gameActivity.fadeInReverseAnimation);
        gameActivity.headlineContainer.setVisibility(View.VISIBLE);
        gameActivity.contentContainer.setVisibility(View.VISIBLE);
        // The delay equals the fade duration, so timing starts and answers become tappable only
        // after the fade-in has run.
        gameActivity.gameHandler.postDelayed(new EnableGameRunnable(countdownRunnable), gameActivity.getResources().getInteger(R.integer.animation_fade_duration));
    }

    public RevealGameRunnable(GameCountdownRunnable gameCountdownRunnable) {
        countdownRunnable = gameCountdownRunnable;
    }
}
