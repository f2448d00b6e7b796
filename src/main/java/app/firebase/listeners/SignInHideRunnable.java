/*
 * Hides the legal popup with GONE and then clears its animation when run, so the hidden popup
 * takes no layout space.
 */
package app.firebase.listeners;

import android.view.View;

import de.rs.besserwisser.activity.basic.SignInActivity;

public final class SignInHideRunnable implements Runnable {

	public final SignInActivity activity;

	public SignInHideRunnable(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.legalPopup.setVisibility(View.GONE);
		activity.legalPopup.clearAnimation();
	}

}
