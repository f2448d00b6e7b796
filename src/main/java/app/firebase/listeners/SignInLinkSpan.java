/*
 * A clickable text span that opens the terms and conditions unless handleTap(true) consumes the
 * tap. The link is drawn underlined and without fake bold.
 */
package app.firebase.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.main.common.AppUtils;

import de.rs.besserwisser.activity.basic.SignInActivity;

public class SignInLinkSpan extends ClickableSpan {

	public final SignInActivity activity;

	public SignInLinkSpan(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.handleTap(true)) {
			return;
		}
		AppUtils.openTermsAndConditions(activity);
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		// The super call applies the default link styling first, and then underline and bold are
		// set explicitly.
		super.updateDrawState(paint);
		paint.setUnderlineText(true);
		paint.setFakeBoldText(false);
	}

}
