/*
 * Handles a failed game-creation call by logging the exception, showing it through
 * showFunctionsError with true, and sending the user back to the game overview.
 */
package app.game.callbacks;

import de.rs.besserwisser.activity.game.CreateMultiplayerActivity;

import app.main.common.AppUtils;

import e.b.b.b.n.e_2;

public final class CreateGameFailureListener implements e_2 {
	
	public final CreateMultiplayerLoader loader;
	
	public final boolean joining;
	
	public CreateGameFailureListener(CreateMultiplayerLoader loader, boolean joining) {
		this.loader = loader;
		this.joining = joining;
	}
	
	@Override
	public final void b(Exception e) {
		AppUtils.logError(e);
		loader.activity.showFunctionsError(e, true);
		CreateMultiplayerActivity.openGameOverview(loader.activity);
	}
}
