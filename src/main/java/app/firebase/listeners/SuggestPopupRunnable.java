/*
 * Plays the popup-show sound on any BaseActivity when run, so a posted step can play that sound
 * when a popup appears at a later time.
 */
package app.firebase.listeners;

import app.core.ui.event.AnalyticsEvent;

import app.billing.ui.BaseActivity;

public final class SuggestPopupRunnable implements Runnable {

	public final BaseActivity activity;

	public SuggestPopupRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.playSoundFor(AnalyticsEvent.POPUP_SHOW);
	}

}
