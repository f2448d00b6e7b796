/*
 * Calls UserProfileActivity.validateName after every edit of the name field, once the text has
 * changed. The other two TextWatcher callbacks are empty.
 */
package app.game.core.activity.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import de.rs.besserwisser.activity.game.UserProfileActivity;

/**
 * Checks the profile name as the user types, except while the screen fills in the stored name.
 */
public final class NameInputWatcher implements TextWatcher {

	public final UserProfileActivity activity;

	public NameInputWatcher(UserProfileActivity activity) {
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
		// isFillingName is read per edit, so it has to stay true for the whole time the screen
		// writes the stored name.
		if (!activity.isFillingName) activity.validateName();
	}

}
