/*
 * Clears any animation left on the account popup and sets popupAnimating back to false when run,
 * so the popup is no longer marked as animating.
 */
package app.firebase.listeners;

import de.rs.besserwisser.activity.basic.SignInActivity;

public final class SignInHideAnimationRunnable implements Runnable {

	public final SignInActivity activity;

	public SignInHideAnimationRunnable(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.accountPopup.clearAnimation();
		activity.popupAnimating = false;
	}

}
