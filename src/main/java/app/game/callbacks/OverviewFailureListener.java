/*
 * Handles a failed call on the create overview: it logs the exception, hides the search popup, and
 * shows the error through showFunctionsError with false.
 */
package app.game.callbacks;

import de.rs.besserwisser.activity.game.CreateOverviewActivity;

import app.main.common.AppUtils;

import e.b.b.b.n.e_2;

public final class OverviewFailureListener implements e_2 {
	
	public final CreateOverviewActivity activity;
	
	public OverviewFailureListener(CreateOverviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void b(Exception e) {
		AppUtils.logError(e);
		activity.searchPopup.hide(activity);
		activity.showFunctionsError(e, false);
	}
}
