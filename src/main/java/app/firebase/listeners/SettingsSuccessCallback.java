/*
 * Forwards a successful email task to the settings screen's onEmailUpdated. SettingsAccountLinker
 * attaches it to the request it submits.
 */
package app.firebase.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

import de.rs.besserwisser.activity.basic.SettingsActivity;

public final class SettingsSuccessCallback implements OnSuccessListener<Void> {

	public final SettingsActivity activity;

	public SettingsSuccessCallback(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Void result) {
		activity.onEmailUpdated();
	}

}
