/*
 * Handles a failed call on the sign-in screen. It clears actionRunning, logs the exception,
 * restores the action buttons and shows a functions error rather than an auth error.
 */
package app.firebase.listeners;

import com.google.android.gms.tasks.OnFailureListener;

import app.main.common.AppUtils;

import de.rs.besserwisser.activity.basic.SignInActivity;

public final class SignInRetryFailure implements OnFailureListener {

	public final SignInActivity activity;

	public SignInRetryFailure(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(Exception exception) {
		activity.actionRunning = false;
		AppUtils.logError(exception);
		activity.resetActionButtons();
		activity.showFunctionsError(exception, false);
	}

}
