/*
 * Only afterTextChanged acts. It calls SignInActivity.validateUserName once per edit, after the
 * text has changed, and the other two TextWatcher callbacks are empty.
 */
package app.core.feature.activity.listener;

import android.text.Editable;
import android.text.TextWatcher;

import de.rs.besserwisser.activity.basic.SignInActivity;

/**
 * Marks the name field as the user types, except while the form resets itself.
 */
public final class SignInNameWatcher implements TextWatcher {

	public final SignInActivity activity;

	public SignInNameWatcher(SignInActivity activity) {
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
		// ignoreTextChanges is checked per edit, so validation resumes with the first edit after
		// the flag is cleared.
		if (!activity.ignoreTextChanges) activity.validateUserName();
	}

}
