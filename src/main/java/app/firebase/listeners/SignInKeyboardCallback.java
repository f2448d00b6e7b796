package app.firebase.listeners;

import app.core.ui.task.Action;

import de.rs.besserwisser.activity.basic.SignInActivity;

public class SignInKeyboardCallback implements Action {

	public final SignInActivity activity;

	public SignInKeyboardCallback(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		// Runs in the background when the sign-in screen starts, so the question database is
		// opened (and filled on the first start) before a game needs it. No question has id 0.
		activity.questionDao.countPlayed(0);
	}

	@Override
	public void onComplete() {
		// Nothing to do
	}

}
