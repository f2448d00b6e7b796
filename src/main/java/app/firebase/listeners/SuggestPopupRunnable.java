package app.firebase.listeners;

import common.events.AnalyticsEvent;

import de.rs.besserwisser.activity.basic.SuggestQuestionActivity;

public final class SuggestPopupRunnable implements Runnable {

	public final SuggestQuestionActivity activity;

	public SuggestPopupRunnable(SuggestQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Only plays the POPUP_SHOW sound, wrapped so it can be scheduled.
		activity.playSoundFor(AnalyticsEvent.POPUP_SHOW);
	}

}
