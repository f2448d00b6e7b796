/*
 * Prepares the next question after the fade-out. It loads the question, shows the answer
 * containers, passes 0 to saveAnswer, restarts the countdown, and posts a GameActivityRefreshTask
 * after the fade duration.
 */
package app.game.callbacks;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.GameActivity;

public final class ResetGameRunnable implements Runnable {
	
	public final GameActivity activity;
	
	public ResetGameRunnable(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// load next question
		activity.loadNextQuestion();
		activity.showAnswerContainers();
		
		activity.saveAnswer(0);
		
		activity.startCountdown(true);
		
		activity.gameHandler.postDelayed(new GameActivityRefreshTask(activity), activity.getResources().getInteger(R.integer.animation_fade_duration));
	}
}
