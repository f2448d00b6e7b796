/*
 * Clears the link-account form when run, so a posted or delayed step can reset that form through a
 * Runnable.
 */
package app.firebase.listeners;

import de.rs.besserwisser.activity.basic.SettingsActivity;

public final class SettingsRefreshRunnable implements Runnable {

	public final SettingsActivity activity;

	public SettingsRefreshRunnable(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.clearLinkAccountForm();
	}

}
