/*
 * Handles a successful lost-password request on the sign-in screen. It clears actionRunning,
 * restores the action buttons, leaves lost-password mode in the account popup with an animated
 * layout change, and shows a success message with a verified icon.
 */
package app.firebase.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.basic.SignInActivity;

public final class LostPasswordSuccessCallback implements OnSuccessListener<Void> {

	public final SignInActivity activity;

	public LostPasswordSuccessCallback(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Void result) {
		activity.actionRunning = false;
		activity.resetActionButtons();
		activity.animateLayoutChange(activity.accountPopup);
		activity.setLostPasswordMode(false);
		activity.showMessage(activity.getString(R.string.lost_password_submit_success), R.drawable.ic_baseline_verified_24);
	}

}
