/*
 * Completion handler for loading one user's public document. On success, when document.a() is
 * true, it converts the document to UserPublic, sets the id from document.c(), wraps it in a User
 * and caches that User with activity.putUser. Statistics are filled only when that id matches
 * popup.userId, so a reply for a different user only updates the cache. Failures are logged and
 * change nothing else.
 */
package app.popup.actions;

import app.firebase.FirebaseActivity;

import de.rs.besserwisser.entity.User;
import de.rs.besserwisser.entity.UserPublic;
import de.rs.besserwisser.view.UserPopup;

import app.main.common.AppUtils;

public final class UserFetchCallback implements e.b.b.b.n.d_2
{
    public final UserPopup popup;
    public final FirebaseActivity activity;
    public final boolean sameUser;

    public UserFetchCallback(
            final UserPopup popup,
            final FirebaseActivity activity,
            final boolean sameUser)
    {
        this.popup = popup;
        this.activity = activity;
        this.sameUser = sameUser;
    }

    @Override
    public final void a(e.b.b.b.n.i_2 task)
    {
        if(task.q()) {
            final e.b.d.z.l_2 document = (e.b.d.z.l_2) task.m();
            if(document.a()) {
                final UserPublic userPublic = document.d(UserPublic.class);
                userPublic.id = document.c();
                final User user = new User(userPublic);
                activity.putUser(user);
                if(user.getId().equals(popup.userId)) {
                    popup.fillStatistics(activity, user, sameUser);
                }
            }
        }
        else {
            AppUtils.logError(task.l());
        }
    }
}
