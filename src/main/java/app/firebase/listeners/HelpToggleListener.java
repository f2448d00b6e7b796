/*
 * Expands or collapses one help question when it is tapped. It plays a tap sound, dismisses the
 * keyboard and the search field's focus, animates the result list, then flips the section's
 * expanded flag and shows or hides its answer.
 */
package app.firebase.listeners;

import android.view.View;

import app.core.ui.event.AnalyticsEvent;
import app.core.common.view.QuestionView;

import de.rs.besserwisser.activity.basic.HelpActivity;

public final class HelpToggleListener implements View.OnClickListener {

	public final HelpActivity activity;
	public final QuestionView section;

	public HelpToggleListener(HelpActivity activity, QuestionView section) {
		this.activity = activity;
		this.section = section;
	}

	@Override
	public final void onClick(View view) {
		activity.playSoundFor(AnalyticsEvent.TAP);
		activity.hideKeyboard();
		activity.searchInput.clearFocus();
		activity.animateLayoutChange(activity.resultContainer);
		// The flag is flipped first and its new value drives the visibility: false becomes true
		// and the answer turns VISIBLE. A collapsed answer is GONE, so it takes no space in the
		// list.
		boolean state = section.expanded = !section.expanded;
		section.answerContainer.setVisibility(state ? View.VISIBLE : View.GONE);
	}

}
