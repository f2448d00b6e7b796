/*
 * Sends a friendship request to the user shown in the search popup when its button is tapped, but
 * only after both the tap check and an internet check pass. The call goes out as
 * createFriendshipRequest with that user's id; success is handled by
 * CreateFriendshipRequestListener and failure by FriendshipsFailureListener.
 */
package app.game.callbacks;

import android.view.View;

import de.rs.besserwisser.activity.game.FriendshipsActivity;
import de.rs.besserwisser.entity.BaseUser;

public final class SendFriendshipRequestClickListener implements android.view.View.OnClickListener {
    public final FriendshipsActivity activity;

    @Override
    public final void onClick(View it) {
        BaseUser viewedUser = activity.searchUserPopup.getViewedUser();
        if (!activity.handleTap(true)) {
            // When checkInternetConnection returns false, nothing is animated or sent.
            if (activity.checkInternetConnection()) {
                activity.animateRefresh(activity.searchUserPopup.getUserContainer(),
                        activity.searchUserPopup.getUserContainer().getStatusIcon());
                e.b.b.b.n.i_2 task = activity.functions.a("createFriendshipRequest", viewedUser.getId(), new e.b.d.a0.r());
                task.f(activity, new CreateFriendshipRequestListener(activity, viewedUser));
                task.d(activity, new FriendshipsFailureListener(activity));
                activity.clearAnalyticsProperty("create_friendship_request");
            }
        }
    }

    public SendFriendshipRequestClickListener(FriendshipsActivity activity) {
        this.activity = activity;
    }
}
