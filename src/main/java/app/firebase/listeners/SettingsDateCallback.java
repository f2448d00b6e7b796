package app.firebase.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

import de.rs.besserwisser.activity.basic.SettingsActivity;

import e.b.d.a0.t;

import java.util.Date;

public final class SettingsDateCallback implements OnSuccessListener<t> {

	public final SettingsActivity activity;

	public SettingsDateCallback(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(t result) {
		// Stamps the deletion request with the current time before saving, so the refreshed views show it.
		activity.user.setDateDeletionRequested(new Date());
		activity.saveUser(activity.user);
		activity.refreshUser(true);
		activity.animateLayoutChange(activity.contentContainer);
		activity.updateDeletionViews();
		activity.hideDeletionProgress();
	}

}
