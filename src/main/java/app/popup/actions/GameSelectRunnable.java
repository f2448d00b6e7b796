/*
 * Does the same steps as GameRequestRunnable, but for an existing Game. Its opponent is stored as
 * popup.viewedUser and passed to userContainer.updateState with the popup's action mode, and then
 * the result is shown.
 */
package app.popup.actions;

import app.firebase.FirebaseActivity;

import de.rs.besserwisser.entity.Game;
import de.rs.besserwisser.view.SearchUserPopup;

public final class GameSelectRunnable implements Runnable
{
    public final SearchUserPopup popup;
    public final Game game;
    public final FirebaseActivity activity;

    public GameSelectRunnable(
            final SearchUserPopup popup,
            final Game game,
            final FirebaseActivity activity)
    {
        this.popup = popup;
        this.game = game;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        popup.viewedUser = game.getOpponent();
        popup.userContainer.updateState(activity, game.getOpponent(), popup.actionMode);
        popup.showResult();
    }
}
