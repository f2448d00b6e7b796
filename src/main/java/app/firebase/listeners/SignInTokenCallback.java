package app.firebase.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;

import de.rs.besserwisser.activity.basic.SignInActivity;

public final class SignInTokenCallback implements OnSuccessListener<AuthResult> {

	public final SignInActivity activity;

	public SignInTokenCallback(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(AuthResult result) {
		// The user is stored on the activity before createUser is called.
		activity.currentUser = result.getUser();
		activity.createUser();
	}

}
