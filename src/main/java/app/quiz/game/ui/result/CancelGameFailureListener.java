/*
 * Takes an exception in b, logs it and shows it through showFunctionsError. It then makes the
 * confirm button clickable again and hides its icon.
 */
package app.quiz.game.ui.result;

import android.view.View;

import de.rs.besserwisser.activity.game.ResultActivity;

import app.main.common.AppUtils;

import e.b.b.b.n.e_2;

/**
 * Failure callback for the result screen. It logs, reports the error and stops the loading
 * indicator.
 */
public final class CancelGameFailureListener implements e_2 {
	
	public final ResultActivity activity;
	
	public CancelGameFailureListener(ResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void b(Exception e) {
		AppUtils.logError(e);
		activity.showFunctionsError(e, true);
		// Re-enabling the button lets the user try the cancellation again.
		activity.cancelConfirmButton.setClickable(true);
		activity.cancelConfirmButtonIcon.setVisibility(View.GONE);
		activity.cancelConfirmButtonIcon.clearAnimation();
	}
}
