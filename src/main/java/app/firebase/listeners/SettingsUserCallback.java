/*
 * On a successful auth result, stores the returned user as the settings screen's current user. It
 * then refreshes the account views under an animated layout change and hides the link-account
 * popup.
 */
package app.firebase.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;

import de.rs.besserwisser.activity.basic.SettingsActivity;

public final class SettingsUserCallback implements OnSuccessListener<AuthResult> {

	public final SettingsActivity activity;

	public SettingsUserCallback(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(AuthResult result) {
		activity.currentUser = result.getUser();
		activity.animateLayoutChange(activity.contentContainer);
		activity.updateAccountViews();
		activity.hideLinkAccountPopup();
	}

}
