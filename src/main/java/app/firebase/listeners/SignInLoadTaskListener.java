/*
 * Handles the outcome of loading the signed-in account. On success it either saves the loaded User
 * and opens the menu, or shows the start screen. On failure, retryOnFailure chooses the path: it
 * either puts the current user and opens the menu after one second, or shows the error with a
 * servers-unavailable label.
 */
package app.firebase.listeners;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.main.common.AppUtils;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.basic.SignInActivity;
import de.rs.besserwisser.entity.User;

import e.b.d.z.l_2;

public final class SignInLoadTaskListener implements OnCompleteListener<l_2> {

	public final SignInActivity activity;
	/**
	 * True selects the fallback that keeps the local user after a failed load; false reports the
	 * error instead.
	 */
	public final boolean retryOnFailure;

	public SignInLoadTaskListener(SignInActivity activity, boolean retryOnFailure) {
		this.activity = activity;
		this.retryOnFailure = retryOnFailure;
	}

	@Override
	public final void onComplete(Task<l_2> task) {
		if (task.isSuccessful()) {
			l_2 snapshot = task.getResult();
			// When a() is true, the stored User is saved and the menu opens; otherwise the
			// account popup closes and the start buttons are shown for a new account.
			if (snapshot.a()) {
				activity.saveUser(snapshot.d(User.class));
				activity.openMenu();
			}
			else {
				activity.hideAccountPopup();
				activity.animateLayoutChange(activity.contentContainer);
				activity.contentContainer2.setVisibility(View.VISIBLE);
				activity.loadingLabel.setVisibility(View.GONE);
			}
		}
		else {
			AppUtils.logError(task.getException());
			if (retryOnFailure) {
				activity.putUser(activity.user);
				// After 1000 ms the activity's handler runs SignInDelayedRunnable, which opens the
				// menu.
				activity.handler.postDelayed(new SignInDelayedRunnable(activity), 1000L);
			}
			else {
				activity.showFirestoreError(task.getException(), false);
				activity.loadingLabel.setText(activity.getString(R.string.sign_in_servers_not_available));
			}
		}
	}

}
