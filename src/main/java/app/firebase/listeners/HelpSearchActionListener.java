/*
 * Runs the help screen's question filter when the keyboard's search action fires on the text
 * field, and returns true so that action counts as handled.
 */
package app.firebase.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import de.rs.besserwisser.activity.basic.HelpActivity;

public final class HelpSearchActionListener implements TextView.OnEditorActionListener {

	public final HelpActivity activity;

	public HelpSearchActionListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.filterQuestions();
			return true;
		}
		// Any other action, such as done or next, returns false and is left to the default editor
		// handling.
		return false;
	}

}
