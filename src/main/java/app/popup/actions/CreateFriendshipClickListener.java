/*
 * Handles a click on a user popup by calling the "createFriendshipRequest" function with the
 * clicked user's id and a fresh e.b.d.a0.r instance. It returns early when
 * activity.handleTap(true) is true or when checkInternetConnection() is false, so in those cases
 * no call is made and no refresh animation starts. Otherwise it animates the popup's request
 * button and icon and registers two callbacks on the returned task:
 * FriendshipRequestSuccessCallback through task.f and CreateFriendshipFailureCallback through
 * task.d. Finally it clears the "create_friendship_request" analytics property.
 */
package app.popup.actions;

import android.view.View;

import app.firebase.FirebaseActivity;

import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.User;
import de.rs.besserwisser.view.UserPopup;

public final class CreateFriendshipClickListener implements View.OnClickListener
{
    public final UserPopup popup;
    public final FirebaseActivity activity;
    public final BaseUser user;

    public CreateFriendshipClickListener(
            final UserPopup popup,
            final FirebaseActivity activity,
            final BaseUser user)
    {
        this.popup = popup;
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(final View view)
    {
        if(activity.handleTap(true)) {
            return;
        }
        if(!activity.checkInternetConnection()) {
            return;
        }
        final User currentUser = activity.user;
        activity.animateRefresh(popup.friendshipRequestButton, popup.friendshipRequestIcon);
        final e.b.d.a0.o functions = activity.functions;
        final e.b.d.a0.r data = new e.b.d.a0.r();
        final e.b.b.b.n.i_2 task = functions.a("createFriendshipRequest", user.getId(), data);
        // The success callback receives the current user as its user and the clicked user as its
        // recipient.
        task.f(activity, new FriendshipRequestSuccessCallback(popup, currentUser, user, activity));
        task.d(activity, new CreateFriendshipFailureCallback(popup, activity));
        activity.clearAnalyticsProperty("create_friendship_request");
    }
}
