/*
 * Resets the sign-in form when run, so a posted or delayed step can clear it through a Runnable.
 */
package app.firebase.listeners;

import de.rs.besserwisser.activity.basic.SignInActivity;

public final class SignInUpdateRunnable implements Runnable {

	public final SignInActivity activity;

	public SignInUpdateRunnable(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.resetForm();
	}

}
