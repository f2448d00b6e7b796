/*
 * Shows the opponent of a game request in the search popup. The opponent becomes popup.viewedUser
 * and is passed to userContainer.updateState with the popup's current action mode. Then showResult
 * displays the result.
 */
package app.popup.actions;

import app.firebase.FirebaseActivity;

import de.rs.besserwisser.entity.GameRequest;
import de.rs.besserwisser.view.SearchUserPopup;

public final class GameRequestRunnable implements Runnable
{
    public final SearchUserPopup popup;
    public final GameRequest request;
    public final FirebaseActivity activity;

    public GameRequestRunnable(
            final SearchUserPopup popup,
            final GameRequest request,
            final FirebaseActivity activity)
    {
        this.popup = popup;
        this.request = request;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        popup.viewedUser = request.getOpponent();
        popup.userContainer.updateState(activity, request.getOpponent(), popup.actionMode);
        popup.showResult();
    }
}
