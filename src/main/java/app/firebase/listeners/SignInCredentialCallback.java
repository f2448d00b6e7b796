package app.firebase.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;

import de.rs.besserwisser.activity.basic.SignInActivity;

public final class SignInCredentialCallback implements OnSuccessListener<AuthResult> {

	public final SignInActivity activity;

	public SignInCredentialCallback(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(AuthResult result) {
		activity.actionRunning = false;
		activity.currentUser = result.getUser();
		// Loads the account with false, where the token and refresh callbacks call
		// createUser.
		activity.loadAccount(false);
	}

}
