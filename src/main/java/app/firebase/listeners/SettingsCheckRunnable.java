package app.firebase.listeners;

import de.rs.besserwisser.activity.basic.SettingsActivity;

public final class SettingsCheckRunnable implements Runnable {

	public final SettingsActivity activity;

	public SettingsCheckRunnable(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Wraps clearing the update-email form as a Runnable.
		activity.clearUpdateEmailForm();
	}

}
