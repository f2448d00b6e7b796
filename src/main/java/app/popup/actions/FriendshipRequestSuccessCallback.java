/*
 * Runs when the createFriendshipRequest call succeeds. It reads the request key from the response,
 * builds a FriendshipRequest under that key from the two users it was given and stores it with
 * activity.putFriendshipRequest. Unless the activity is paused, it then opens FriendshipsActivity
 * and finishes the current activity.
 */
package app.popup.actions;

import android.content.Intent;

import app.firebase.FirebaseActivity;

import de.rs.besserwisser.activity.game.FriendshipsActivity;
import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.FriendshipRequest;
import de.rs.besserwisser.entity.User;
import de.rs.besserwisser.view.UserPopup;

public final class FriendshipRequestSuccessCallback implements e.b.b.b.n.f_2
{
    public final UserPopup popup;
    public final User user;
    public final BaseUser recipient;
    public final FirebaseActivity activity;

    public FriendshipRequestSuccessCallback(
            final UserPopup popup,
            final User user,
            final BaseUser recipient,
            final FirebaseActivity activity)
    {
        this.popup = popup;
        this.user = user;
        this.recipient = recipient;
        this.activity = activity;
    }

    @Override
    public final void a(Object object)
    {
        final e.b.d.a0.t response = (e.b.d.a0.t) object;
        // The key is the string form of response.a; if that is null, a NullPointerException is
        // thrown before anything is stored or opened.
        final String requestKey = response.a.toString();
        final FriendshipRequest request = new FriendshipRequest();
        request.requestKey = requestKey;
        // Viewer and user1 are both the user passed in, and user2 is the recipient passed in.
        request.setViewerId(user);
        request.setUser1(user);
        request.setUser2(recipient);
        activity.putFriendshipRequest(request);
        // Navigation only happens while paused is false. Otherwise the current screen stays
        // open.
        if(!activity.paused) {
            activity.startActivity(new Intent(activity, FriendshipsActivity.class));
            activity.finish();
        }
    }
}
