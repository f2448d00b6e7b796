/*
 * Handles a failed account task on the settings screen. It logs the exception, resets the email
 * form and shows the authentication error, passing false as the second argument.
 */
package app.firebase.listeners;

import com.google.android.gms.tasks.OnFailureListener;

import app.main.common.AppUtils;

import de.rs.besserwisser.activity.basic.SettingsActivity;

public final class SettingsAccountFailure implements OnFailureListener {

	public final SettingsActivity activity;

	public SettingsAccountFailure(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(Exception exception) {
		AppUtils.logError(exception);
		activity.resetEmailForm();
		activity.showAuthError(exception, false);
	}

}
