/*
 * After a successful call, clears the user's deletion request date and saves and refreshes the
 * user. It then updates the deletion views under an animated layout change and hides the deletion
 * progress.
 */
package app.firebase.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

import de.rs.besserwisser.activity.basic.SettingsActivity;

import e.b.d.a0.t;

public final class SettingsProfileCallback implements OnSuccessListener<t> {

	public final SettingsActivity activity;

	public SettingsProfileCallback(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(t result) {
		// A null deletion date is saved here, while SettingsDateCallback stores the current time.
		activity.user.setDateDeletionRequested(null);
		activity.saveUser(activity.user);
		activity.refreshUser(true);
		activity.animateLayoutChange(activity.contentContainer);
		activity.updateDeletionViews();
		// The progress is hidden last, after the views already show the cleared date.
		activity.hideDeletionProgress();
	}

}
