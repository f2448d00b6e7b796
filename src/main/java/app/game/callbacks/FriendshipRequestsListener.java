/*
 * Applies each change in a snapshot of friendship requests to the overview activity, keeping its
 * store in step and tracking pending received requests in pendingUpdateCount. After all changes
 * are applied, the friendships button background reflects that count. A null snapshot or a present
 * error is logged and shown instead.
 */
package app.game.callbacks;

import de.rs.besserwisser.R;
import de.rs.besserwisser.activity.game.GameOverviewActivity;
import de.rs.besserwisser.entity.FriendshipRequest;

import app.main.common.AppUtils;

import java.util.List;

public final class FriendshipRequestsListener implements e.b.d.z.m_2 {
    public final GameOverviewActivity activity;

    @Override
    public final void a(Object value, e.b.d.z.q error) {
        e.b.d.z.a0 querySnapshot = (e.b.d.z.a0) value;
        if (querySnapshot != null && error == null) {
            List<e.b.d.z.i_2> documentChanges = querySnapshot.e();
            for (e.b.d.z.i_2 documentChange : documentChanges) {
                e.b.d.z.z document = documentChange.b;
                FriendshipRequest friendshipRequest = document.d(FriendshipRequest.class);
                friendshipRequest.requestKey = document.c();
                friendshipRequest.setViewerId(activity.user);
                // The change kind is read by ordinal: 0 stores the request and counts it if
                // received, 1 only stores it again, and 2 removes it and uncounts a received one;
                // any other ordinal is ignored.
                int ordinal = documentChange.a.ordinal();
                if (ordinal == 0) {
                    activity.putFriendshipRequest(friendshipRequest);
                    // Only received requests, where the viewer is not user1, change the counter;
                    // e.g. from 0, two received arrivals and one received removal leave it at 1,
                    // so the signal background is used.
                    if (!friendshipRequest.isViewerUser1()) {
                        activity.pendingUpdateCount++;
                    }
                } else if (ordinal == 1) {
                    activity.putFriendshipRequest(friendshipRequest);
                } else if (ordinal == 2) {
                    activity.removeFriendshipRequest(friendshipRequest);
                    if (!friendshipRequest.isViewerUser1()) {
                        activity.pendingUpdateCount--;
                    }
                }
            }
            // highlight the button while received requests are pending
            if (activity.pendingUpdateCount > 0) {
                activity.friendshipsButton.setBackgroundResource(R.drawable.button_standard_signal);
            } else {
                activity.friendshipsButton.setBackgroundResource(R.drawable.button_standard);
            }
        } else {
            AppUtils.logError(error);
            activity.showFirestoreError(error, false);
        }
    }

    public FriendshipRequestsListener(GameOverviewActivity activity) {
        this.activity = activity;
    }
}
