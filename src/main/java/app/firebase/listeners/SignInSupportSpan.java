/*
 * A clickable text span that opens the privacy policy unless handleTap(true) consumes the tap. It
 * mirrors SignInLinkSpan, which opens the terms instead.
 */
package app.firebase.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.main.common.AppUtils;

import de.rs.besserwisser.activity.basic.SignInActivity;

public class SignInSupportSpan extends ClickableSpan {

	public final SignInActivity activity;

	public SignInSupportSpan(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.handleTap(true)) {
			return;
		}
		AppUtils.openPrivacyPolicy(activity);
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		super.updateDrawState(paint);
		// Underlined and not fake-bold, which matches the styling of SignInLinkSpan.
		paint.setUnderlineText(true);
		paint.setFakeBoldText(false);
	}

}
