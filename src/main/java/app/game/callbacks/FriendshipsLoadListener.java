/*
 * Rebuilds the activity's incoming and outgoing request lists from a loaded set of request
 * documents and refreshes both views. Requests where the viewer is user1 go to the outgoing list,
 * and all others go to the incoming list.
 */
package app.game.callbacks;

import app.main.common.AppUtils;

import de.rs.besserwisser.activity.game.FriendshipsActivity;
import de.rs.besserwisser.entity.FriendshipRequest;

public final class FriendshipsLoadListener implements e.b.b.b.n.d_2 {
    public final FriendshipsActivity activity;

    @Override
    public final void a(e.b.b.b.n.i_2 task) {
        if (task.q()) {
            // Both lists are cleared first, so a repeated load replaces their contents instead of
            // adding duplicates; when task.q() is false they are left as they were and only
            // task.l() is logged.
            activity.incomingRequests.clear();
            activity.outgoingRequests.clear();
            e.b.d.z.a0 result = (e.b.d.z.a0) task.m();
            for (e.b.d.z.z document : result) {
                FriendshipRequest friendshipRequest = document.d(FriendshipRequest.class);
                friendshipRequest.requestKey = document.c();
                friendshipRequest.setViewerId(activity.user);
                if (friendshipRequest.isViewerUser1()) {
                    activity.outgoingRequests.add(friendshipRequest);
                } else {
                    activity.incomingRequests.add(friendshipRequest);
                }
            }
            activity.refreshIncomingRequests();
            activity.refreshOutgoingRequests();
        } else {
            AppUtils.logError(task.l());
        }
    }

    public FriendshipsLoadListener(FriendshipsActivity activity) {
        this.activity = activity;
    }
}
