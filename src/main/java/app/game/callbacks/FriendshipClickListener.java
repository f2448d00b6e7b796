/*
 * Opens the user popup for the opponent in a tapped friendship. When handleTap reports true,
 * nothing is logged or shown.
 */
package app.game.callbacks;

import de.rs.besserwisser.activity.game.FriendshipsActivity;
import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.Friendship;

public final class FriendshipClickListener implements android.view.View.OnClickListener {
    public final FriendshipsActivity activity;
    public final Friendship friendship;

    public FriendshipClickListener (FriendshipsActivity activity, Friendship friendship) {
        this.activity = activity;
        this.friendship = friendship;
    }

    @Override
    public final void onClick (android.view.View v) {
        if (activity.handleTap(true)) {
            return;
        }
        BaseUser user = friendship.getOpponent();

        // The event is logged with no parameters, before the popup is bound.
        activity.analytics.logEvent("view_user_popup", null);

        activity.userPopup.bindUser(activity, user);
    }
}
