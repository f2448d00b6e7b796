package app.firebase.listeners;

import android.view.View;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.basic.SignInActivity;

public final class SignInStatusRunnable implements Runnable {

	public final SignInActivity activity;

	public SignInStatusRunnable(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Loading the account needs both a signed-in user and a stored id; otherwise the form is
		// shown.
		if (activity.currentUser != null && activity.user.getId() != null) {
			activity.loadingLabel.setText(activity.getString(R.string.sign_in_loading_account));
			activity.loadAccount(true);
		}
		else {
			// The legal popup opens only if it is not already visible and the legal notice has not
			// been accepted yet.
			if (activity.legalPopup.getVisibility() != View.VISIBLE && !activity.settings.legalNoticeAccepted) {
				activity.displayPopupWithShadow(activity.legalPopup, activity.legalConfirmButton, activity.legalDeclineButton);
			}
			activity.animateLayoutChange(activity.contentContainer);
			activity.contentContainer2.setVisibility(View.VISIBLE);
			activity.loadingLabel.setVisibility(View.GONE);
		}
	}

}
