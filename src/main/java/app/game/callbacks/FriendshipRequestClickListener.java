/*
 * Opens the friendship request popup for a tapped request, filling the icon, name, message and
 * both button labels from the request before showing it. Which user appears and which texts are
 * used depends on whether the viewer is user1 of the request.
 */
package app.game.callbacks;

import android.view.View;
import android.widget.TextView;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.FriendshipsActivity;
import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.FriendshipRequest;

import e.b.b.b.i.a.dv2;

public final class FriendshipRequestClickListener implements View.OnClickListener {
    public final FriendshipsActivity activity;
    public final FriendshipRequest request;

    @Override
    public final void onClick(View it) {
        // Nothing happens when activity.handleTap(true) returns true; only a false result lets the
        // popup be filled and shown.
        if (!activity.handleTap(true)) {
            // For a sent request the other user is user2; for a received one it is user1. Each
            // case gets its own popup text and button labels (the sender withdraws or closes).
            if (request.isViewerUser1()) {
                BaseUser user = request.getUser2();
                // The icon view and the displayed user are passed to dv2.d1 together with true;
                // the other branch makes the same call with user1.
                dv2.d1(activity.friendshipRequestPopupPlayerIcon, user, true);
                activity.friendshipRequestPopupPlayerName.setText(user.getName());
                activity.friendshipRequestPopupContent.setText(
                        activity.getString(R.string.friendship_request_popup_content_sent));
                ((TextView) activity.findViewById(R.id.friendshipRequestPopupConfirmButtonText)).setText(R.string.request_popup_withdraw);
                ((TextView) activity.findViewById(R.id.friendshipRequestPopupDeclineButtonText)).setText(R.string.close);
                // showRequestPopup gets the request itself and runs only after every text is set,
                // so the popup opens already filled.
                activity.showRequestPopup(request);
            } else {
                BaseUser user = request.getUser1();
                dv2.d1(activity.friendshipRequestPopupPlayerIcon, user, true);
                activity.friendshipRequestPopupPlayerName.setText(user.getName());
                activity.friendshipRequestPopupContent.setText(
                        activity.getString(R.string.friendship_request_popup_content_received));
                ((TextView) activity.findViewById(R.id.friendshipRequestPopupConfirmButtonText)).setText(R.string.label_accept);
                ((TextView) activity.findViewById(R.id.friendshipRequestPopupDeclineButtonText)).setText(R.string.label_decline);
                activity.showRequestPopup(request);
            }
        }
    }

    public FriendshipRequestClickListener(FriendshipsActivity activity, FriendshipRequest request) {
        this.activity = activity;
        this.request = request;
    }
}
