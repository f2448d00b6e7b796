/*
 * Makes both link-account popup buttons clickable again and sets popupAnimating to false when run,
 * which ends the popup's animating state.
 */
package app.firebase.listeners;

import de.rs.besserwisser.activity.basic.SettingsActivity;

public final class SettingsEnableRunnable implements Runnable {

	public final SettingsActivity activity;

	public SettingsEnableRunnable(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.linkAccountPopupConfirmButton.setClickable(true);
		activity.linkAccountPopupDeclineButton.setClickable(true);
		activity.popupAnimating = false;
	}

}
