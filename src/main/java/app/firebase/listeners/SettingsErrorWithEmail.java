/*
 * Handles a failed link attempt on the settings screen. It logs the exception, hides the link
 * progress indicator and shows the auth error, passing false as the second argument; the email is
 * only held as a field.
 */
package app.firebase.listeners;

import com.google.android.gms.tasks.OnFailureListener;

import app.main.common.AppUtils;

import de.rs.besserwisser.activity.basic.SettingsActivity;

public final class SettingsErrorWithEmail implements OnFailureListener {

	public final SettingsActivity activity;
	public final String email;

	public SettingsErrorWithEmail(SettingsActivity activity, String email) {
		this.activity = activity;
		this.email = email;
	}

	@Override
	public final void onFailure(Exception exception) {
		AppUtils.logError(exception);
		activity.hideLinkProgress();
		activity.showAuthError(exception, false);
	}

}
