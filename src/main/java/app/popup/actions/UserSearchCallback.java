/*
 * Completion handler for the name query that UserSearchRunnable starts. On success with at least
 * one document, it turns the first document into a User and caches it with activity.putUser. It
 * then makes that User popup.viewedUser, updates the user container in the popup's action mode and
 * shows the result. An empty result shows the no-result state instead.
 */
package app.popup.actions;

import app.firebase.FirebaseActivity;

import de.rs.besserwisser.entity.User;
import de.rs.besserwisser.entity.UserPublic;
import de.rs.besserwisser.view.SearchUserPopup;

import app.main.common.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class UserSearchCallback implements e.b.b.b.n.d_2
{
    public final SearchUserPopup popup;
    public final FirebaseActivity activity;

    public UserSearchCallback(
            final SearchUserPopup popup,
            final FirebaseActivity activity)
    {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public final void a(e.b.b.b.n.i_2 task)
    {
        if(task.q()) {
            final e.b.d.z.a0 querySnapshot = (e.b.d.z.a0) task.m();
            if(!querySnapshot.n.b.isEmpty()) {
                // Convert the found documents into snapshots
                final ArrayList<Object> documents = new ArrayList<>(querySnapshot.n.b.size());
                final Iterator<e.b.d.z.k0.f_2> iterator = querySnapshot.n.b.iterator();
                while(iterator.hasNext()) {
                    documents.add(querySnapshot.d(iterator.next()));
                }
                // Index 0 always exists here, because an empty result set went to showNoResult.
                final e.b.d.z.l_2 document = (e.b.d.z.l_2) documents.get(0);
                final UserPublic userPublic =
                    document.d(UserPublic.class);
                // The id is set from document.c() after conversion and before the User is built,
                // so the cached User carries that id.
                userPublic.id = document.c();
                final User user = new User(userPublic);
                activity.putUser(user);
                popup.viewedUser = user;
                popup.userContainer.updateState(activity, user, popup.actionMode);
                popup.showResult();
            }
            else {
                popup.showNoResult();
            }
        }
        else {
            // On failure the error is logged, the popup is hidden, and then the Firestore error
            // is shown.
            AppUtils.logError(task.l());
            popup.hide(activity);
            activity.showFirestoreError(task.l(), false);
        }
    }
}
