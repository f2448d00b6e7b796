/*
 * Shows the opponent of a friendship request in the search popup. The opponent becomes
 * popup.viewedUser and the user container is refreshed for that opponent through updateState,
 * using the popup's current action mode. Then showResult displays it.
 */
package app.popup.actions;

import app.firebase.FirebaseActivity;

import de.rs.besserwisser.entity.FriendshipRequest;
import de.rs.besserwisser.view.SearchUserPopup;

public final class FriendshipRequestRunnable implements Runnable
{
    public final SearchUserPopup popup;
    public final FriendshipRequest request;
    public final FirebaseActivity activity;

    public FriendshipRequestRunnable(
            final SearchUserPopup popup,
            final FriendshipRequest request,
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
