package app.firebase.listeners;

import common.callbacks.Action;

import de.rs.besserwisser.activity.basic.SignInActivity;

public class SignInKeyboardCallback implements Action {

	public final SignInActivity activity;

	public SignInKeyboardCallback(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyboardHidden() {
		// Returns to page 0 whenever the keyboard hides; showing it changes nothing.
		activity.sessionManager.showPage(0);
	}

	@Override
	public void onKeyboardShown() {
		// Nothing to do
	}

}
