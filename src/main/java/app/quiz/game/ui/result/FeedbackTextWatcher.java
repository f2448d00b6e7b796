/*
 * Forwards only the after-change hook to ResultActivity's validateFeedback, gated by
 * isResettingFeedback; the other two hooks stay empty.
 */
package app.quiz.game.ui.result;

import android.text.Editable;
import android.text.TextWatcher;

import de.rs.besserwisser.activity.game.ResultActivity;

/**
 * Checks the feedback form after each change of the comment or email input, unless the form is
 * being reset by code.
 */
public final class FeedbackTextWatcher implements TextWatcher {
	
	public final ResultActivity activity;
	
	public FeedbackTextWatcher(ResultActivity activity) {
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
		// Text set from code fires this callback too, so during a reset the cleared fields never
		// reach validation.
		if (!activity.isResettingFeedback()) {
			activity.validateFeedback();
		}
	}
}
