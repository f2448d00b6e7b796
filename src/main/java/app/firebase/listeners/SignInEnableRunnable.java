/*
 * Makes the continue and back buttons clickable again and sets popupAnimating to false when run,
 * which ends the state in which those buttons ignore taps.
 */
package app.firebase.listeners;

import de.rs.besserwisser.activity.basic.SignInActivity;

public final class SignInEnableRunnable implements Runnable {

	public final SignInActivity activity;

	public SignInEnableRunnable(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.continueButton.setClickable(true);
		activity.backButton.setClickable(true);
		activity.popupAnimating = false;
	}

}
