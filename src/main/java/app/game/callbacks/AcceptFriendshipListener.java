/*
 * Handles acceptance of an incoming friendship request: the key read from the result object
 * becomes the new friendship's key. The request leaves the activity's store and its incoming list,
 * and a friendship between the request's two users is stored, listed and shown before the request
 * popup closes.
 */
package app.game.callbacks;

import de.rs.besserwisser.activity.game.FriendshipsActivity;
import de.rs.besserwisser.entity.Friendship;
import de.rs.besserwisser.entity.FriendshipRequest;

public final class AcceptFriendshipListener implements e.b.b.b.n.f_2 {
    public final FriendshipsActivity activity;
    public final FriendshipRequest request;

    @Override
    public final void a(Object param) {
        e.b.d.a0.t result = (e.b.d.a0.t) param;
        // The result's field a, turned into a string, is the key of the new friendship.
        String friendshipKey = result.a.toString();
        activity.removeFriendshipRequest(request);
        activity.incomingRequests.remove(request);
        activity.refreshIncomingRequests();
        Friendship friendship = new Friendship();
        friendship.friendshipKey = friendshipKey;
        friendship.setViewerId(activity.user);
        friendship.setUser1(request.getUser1());
        friendship.setUser2(request.getUser2());
        activity.putFriendship(friendship);
        activity.friendships.add(friendship);
        activity.updateFriendships();
        activity.hideRequestPopup();
    }

    public AcceptFriendshipListener(FriendshipsActivity activity, FriendshipRequest request) {
        this.activity = activity;
        this.request = request;
    }
}
