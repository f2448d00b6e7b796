package app.game.callbacks;

import de.rs.besserwisser.activity.game.ResultActivity;

import app.main.common.AppUtils;

import e.b.b.b.n.e_2;

/**
 * Failure callback for the result screen. It logs, reports the error and stops the loading
 * indicator.
 */
public final class ResultFailureListener implements e_2 {
	
	public final ResultActivity activity;
	
	public ResultFailureListener(ResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void b(Exception e) {
		String gameId = activity.game.id;
		AppUtils.logException(e);
		activity.handleError(e, true);
		activity.stopLoading();
	}
}
