/*
 * Shows the opponent of an existing friendship in the search popup. It sets popup.viewedUser to
 * that opponent and refreshes the user container with updateFromFriendship, which receives the
 * whole Friendship rather than just the opponent, along with the popup's action mode. Then it
 * calls showResult.
 */
package app.popup.actions;

import app.firebase.FirebaseActivity;

import de.rs.besserwisser.entity.Friendship;
import de.rs.besserwisser.view.SearchUserPopup;

public final class FriendshipSelectRunnable implements Runnable
{
    public final SearchUserPopup popup;
    public final Friendship friendship;
    public final FirebaseActivity activity;

    public FriendshipSelectRunnable(
            final SearchUserPopup popup,
            final Friendship friendship,
            final FirebaseActivity activity)
    {
        this.popup = popup;
        this.friendship = friendship;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        popup.viewedUser = friendship.getOpponent();
        popup.userContainer.updateFromFriendship(activity, friendship, popup.actionMode);
        popup.showResult();
    }
}
