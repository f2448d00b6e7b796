/*
 * After a preceding task succeeds, submits a follow-up request for the stored email on behalf of
 * the settings screen's current user. Its outcome goes to SettingsSuccessCallback or
 * SettingsAuthFailure. The request is built from the email, the app and controller taken from the
 * user's FirebaseAuth instance, and the user itself, with one callback object registered twice.
 */
package app.firebase.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import de.rs.besserwisser.activity.basic.SettingsActivity;

import e.b.b.b.i.j.ai;
import e.b.b.b.i.j.fj;
import e.b.b.b.i.j.yh;
import e.b.d.r.x0;

import java.util.Objects;

public final class SettingsAccountLinker implements OnSuccessListener<Void> {

	public final SettingsActivity activity;
	public final String email;

	public SettingsAccountLinker(SettingsActivity activity, String email) {
		this.activity = activity;
		this.email = email;
	}

	@Override
	public final void onSuccess(Void result) {
		FirebaseUser user = activity.currentUser;
		// Throws NullPointerException if no current user is set, before any request is built.
		Objects.requireNonNull(user);
		e.b.b.b.d.l_2.e(email);
		FirebaseAuth auth = FirebaseAuth.getInstance(user.k2());
		Objects.requireNonNull(auth);
		e.b.b.b.d.l_2.e(email);
		ai controller = auth.e_3;
		FirebaseApp app = auth.a_4;
		x0 callback = new x0(auth);
		fj request = new yh(email);
		request.e(app);
		request.f(user);
		request.c(callback);
		request.d(callback);
		Task<Void> task = controller.a(request);
		task.addOnSuccessListener(activity, new SettingsSuccessCallback(activity));
		task.addOnFailureListener(activity, new SettingsAuthFailure(activity));
	}

}
