/*
 * Records a friendship request the current user has just sent: the key from the result object, the
 * user as both viewer and user1, and the searched user as user2 form a request. That request is
 * stored, appended to the outgoing list and shown, after which the search popup is hidden.
 */
package app.game.callbacks;

import de.rs.besserwisser.activity.game.FriendshipsActivity;
import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.FriendshipRequest;

public final class CreateFriendshipRequestListener implements e.b.b.b.n.f_2 {
    public final FriendshipsActivity activity;
    public final BaseUser user;

    @Override
    public final void a(Object param) {
        e.b.d.a0.t result = (e.b.d.a0.t) param;
        String requestKey = result.a.toString();
        FriendshipRequest friendshipRequest = new FriendshipRequest();
        friendshipRequest.requestKey = requestKey;
        friendshipRequest.setViewerId(activity.user);
        friendshipRequest.setUser1(activity.user);
        friendshipRequest.setUser2(user);
        activity.putFriendshipRequest(friendshipRequest);
        activity.outgoingRequests.add(friendshipRequest);
        activity.refreshOutgoingRequests();
        activity.searchUserPopup.hide(activity);
    }

    public CreateFriendshipRequestListener(FriendshipsActivity activity, BaseUser user) {
        this.activity = activity;
        this.user = user;
    }
}
