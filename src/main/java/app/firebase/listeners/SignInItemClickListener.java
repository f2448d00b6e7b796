/*
 * Reacts to an avatar pick on the sign-in screen. It drops input focus and lets handleTap(false)
 * consume the tap; otherwise it plays a light tap sound for a new choice and shows the chosen
 * avatar.
 */
package app.firebase.listeners;

import android.view.View;

import app.popup.actions.AvatarAdapter;

import app.core.ui.event.AnalyticsEvent;

import de.rs.besserwisser.activity.basic.SignInActivity;

public final class SignInItemClickListener implements AvatarAdapter.OnAvatarSelectedListener {

	public final SignInActivity activity;

	public SignInItemClickListener(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(View view, int position, boolean alreadySelected) {
		activity.clearInputFocus();
		// A true result from handleTap ends handling here, so neither the sound nor the icon
		// change happens.
		if (activity.handleTap(false)) {
			return;
		}
		// Sound plays only when another avatar is picked, and position -1 leaves the icon unchanged.
		if (!alreadySelected) {
			activity.playSoundFor(AnalyticsEvent.TAP_LIGHT);
		}
		if (position != -1) {
			activity.updateAvatarIcon(position);
		}
	}

}
