/*
 * Builds a new User after a successful call. The name is the result's a field as a string, the id
 * comes from the current user, and the avatar comes from the constructor; the user is then saved
 * and the menu opens.
 */
package app.firebase.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

import de.rs.besserwisser.activity.basic.SignInActivity;
import de.rs.besserwisser.entity.User;

import e.b.d.a0.t;

public final class SignInUserBuilder implements OnSuccessListener<t> {

	public final SignInActivity activity;
	public final String avatar;

	public SignInUserBuilder(SignInActivity activity, String avatar) {
		this.activity = activity;
		this.avatar = avatar;
	}

	@Override
	public final void onSuccess(t result) {
		// The running flag is cleared before the profile is built, and nothing below sets it
		// again.
		activity.actionRunning = false;
		String name = result.a.toString();
		User user = new User();
		user.id = activity.currentUser.i2();
		user.name = name;
		user.avatar = avatar;
		// A new profile starts at a rating of 1000 and is saved before the menu opens.
		user.setRating(1000);
		activity.saveUser(user);
		activity.openMenu();
	}

}
