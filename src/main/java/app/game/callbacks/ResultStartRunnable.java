package app.game.callbacks;

import de.rs.besserwisser.activity.game.ResultActivity;

/**
 * Posted task that resets the feedback form once its popup is hidden.
 */
public final class ResultStartRunnable implements Runnable {
	
	public final ResultActivity activity;
	
	public ResultStartRunnable(ResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.resetFeedbackForm();
	}
}
