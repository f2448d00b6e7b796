/*
 * Sends a game request to the user shown in the search popup, together with the popup's user
 * container. When handleTap(true) returns true the click is dropped, and otherwise the request
 * goes out only after checkInternetConnection passes.
 */
package app.game.callbacks;

import android.view.View;

import de.rs.besserwisser.activity.game.CreateOverviewActivity;
import de.rs.besserwisser.entity.BaseUser;

public final class ViewUserClickListener implements View.OnClickListener {
	
	public final CreateOverviewActivity activity;
	
	public ViewUserClickListener(CreateOverviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// get the viewed user
		BaseUser opponent = activity.searchPopup.getViewedUser();
		
		// previous click detected? -> cancel
		if (activity.handleTap(true)) {
			return;
		}
		
		// check internet connection and send challenge
		if (activity.checkInternetConnection()) {
			activity.sendGameRequest(opponent, activity.searchPopup.getUserContainer());
		}
	}
}
