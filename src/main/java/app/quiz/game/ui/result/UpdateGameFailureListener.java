/*
 * Runs three steps for one exception, in order: log it, show it through the activity with the flag
 * true, then refresh the play button.
 */
package app.quiz.game.ui.result;

import de.rs.besserwisser.activity.game.ResultActivity;

import app.main.common.AppUtils;

import e.b.b.b.n.e_2;

/**
 * Failure callback for the answer upload. It logs, reports the error and stops the loading
 * indicator.
 */
public final class UpdateGameFailureListener implements e_2 {
	
	public final ResultActivity activity;
	
	public UpdateGameFailureListener(ResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void b(Exception e) {
		AppUtils.logError(e);
		activity.showFunctionsError(e, true);
		// UpdateGameSuccessListener also ends with this call, so either outcome leaves the play
		// button refreshed.
		activity.updatePlayButton();
	}
}
