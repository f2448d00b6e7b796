/*
 * Opens the main menu from the sign-in screen when run. SignInLoadTaskListener posts it with a
 * one-second delay on its retry path.
 */
package app.firebase.listeners;

import de.rs.besserwisser.activity.basic.SignInActivity;

public final class SignInDelayedRunnable implements Runnable {

	public final SignInActivity activity;

	public SignInDelayedRunnable(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.openMenu();
	}

}
