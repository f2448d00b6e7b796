/*
 * Handles a failed authentication task on the settings screen by logging it, resetting the email
 * form and showing the auth error. SettingsAccountLinker attaches it as the failure listener of
 * the request it submits.
 */
package app.firebase.listeners;

import com.google.android.gms.tasks.OnFailureListener;

import app.main.common.AppUtils;

import de.rs.besserwisser.activity.basic.SettingsActivity;

public final class SettingsAuthFailure implements OnFailureListener {

	public final SettingsActivity activity;

	public SettingsAuthFailure(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(Exception exception) {
		AppUtils.logError(exception);
		activity.resetEmailForm();
		activity.showAuthError(exception, false);
	}

}
