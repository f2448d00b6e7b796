/*
 * Calls SuggestQuestionActivity.validateInput from afterTextChanged only. The watcher ignores
 * which text changed, so one instance can watch several fields.
 */
package app.lib.core.firebase.helper;

import android.text.Editable;
import android.text.TextWatcher;

import de.rs.besserwisser.activity.basic.SuggestQuestionActivity;

/**
 * Re-validates the suggestion form on every text change, except while the form resets itself.
 */
public final class InputWatcher implements TextWatcher {

	public final SuggestQuestionActivity activity;

	public InputWatcher(SuggestQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// resetting is checked on each edit, so validation resumes with the first edit after the
		// flag is cleared.
		if (!activity.resetting) activity.validateInput();
	}

}
