/*
 * Shows an already loaded User in the search popup without any query. It stores the User as
 * popup.viewedUser, updates the user container with it in the popup's action mode, and then calls
 * showResult.
 */
package app.popup.actions;

import app.firebase.FirebaseActivity;

import de.rs.besserwisser.entity.User;
import de.rs.besserwisser.view.SearchUserPopup;

public final class UserSelectRunnable implements Runnable
{
    public final SearchUserPopup popup;
    public final FirebaseActivity activity;
    public final User user;

    public UserSelectRunnable(
            final SearchUserPopup popup,
            final FirebaseActivity activity,
            final User user)
    {
        this.popup = popup;
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void run()
    {
        popup.viewedUser = user;
        popup.userContainer.updateState(activity, user, popup.actionMode);
        popup.showResult();
    }
}
