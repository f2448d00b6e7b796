/*
 * Closes the account popup when the overlay is tapped, but only while isShown reports the popup as
 * showing; taps at any other time do nothing.
 */
package app.firebase.listeners;

import android.view.View;

import de.rs.besserwisser.activity.basic.SignInActivity;

public final class SignInOverlayClickListener implements View.OnClickListener {

	public final SignInActivity activity;

	public SignInOverlayClickListener(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.accountPopup.isShown()) {
			activity.hideAccountPopup();
		}
	}

}
