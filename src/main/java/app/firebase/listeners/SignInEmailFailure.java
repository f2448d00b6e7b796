/*
 * Handles a failed email sign-in action. It clears actionRunning, logs the exception, restores the
 * action buttons and shows the auth error, passing false as the second argument; the email is only
 * held as a field.
 */
package app.firebase.listeners;

import com.google.android.gms.tasks.OnFailureListener;

import app.main.common.AppUtils;

import de.rs.besserwisser.activity.basic.SignInActivity;

public final class SignInEmailFailure implements OnFailureListener {

	public final SignInActivity activity;
	public final String email;

	public SignInEmailFailure(SignInActivity activity, String email) {
		this.activity = activity;
		this.email = email;
	}

	@Override
	public final void onFailure(Exception exception) {
		activity.actionRunning = false;
		AppUtils.logError(exception);
		activity.resetActionButtons();
		activity.showAuthError(exception, false);
	}

}
