/*
 * Drops the given friendship request from the activity's store and from both request lists,
 * refreshes both list views and hides the request popup.
 */
package app.game.callbacks;

import de.rs.besserwisser.activity.game.FriendshipsActivity;
import de.rs.besserwisser.entity.FriendshipRequest;

public final class RemoveFriendshipRequestListener implements e.b.b.b.n.f_2 {
    public final FriendshipsActivity activity;
    public final FriendshipRequest request;

    @Override
    public final void a(Object param) {
        activity.removeFriendshipRequest(request);
        // The request is removed from both lists because either one may hold it; List.remove on
        // the list that does not hold it just returns false.
        activity.incomingRequests.remove(request);
        activity.refreshIncomingRequests();
        activity.outgoingRequests.remove(request);
        activity.refreshOutgoingRequests();
        activity.hideRequestPopup();
    }

    public RemoveFriendshipRequestListener(FriendshipsActivity activity, FriendshipRequest request) {
        this.activity = activity;
        this.request = request;
    }
}
