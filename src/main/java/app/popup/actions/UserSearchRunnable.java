/*
 * Stamps the popup's search time, then either reports no result for queries under three characters
 * or queries usersPublic. The query keeps documents whose nameLowercase differs from the current
 * user's lowercased name and equals the lowercased query. The reply goes to UserSearchCallback.
 */
package app.popup.actions;

import app.firebase.FirebaseActivity;

import de.rs.besserwisser.view.SearchUserPopup;

import java.util.Date;

public final class UserSearchRunnable implements Runnable
{
    public final SearchUserPopup popup;
    public final String query;
    public final FirebaseActivity activity;

    public UserSearchRunnable(
            final SearchUserPopup popup,
            final String query,
            final FirebaseActivity activity)
    {
        this.popup = popup;
        this.query = query;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // Stamped before the length check, so short queries that never run a query also update
        // lastSearchTime.
        popup.lastSearchTime = new Date().getTime();
        // Example: "ab" has length 2 and shows no result at once, while "abc" runs the query.
        if(query.length() < 3) {
            popup.showNoResult();
        }
        else {
            final e.b.d.z.y usersQuery = activity.firestore.a("usersPublic");
            final String ownName = activity.user.getName().toLowerCase();
            // Exclude the own user, then match the searched name exactly
            usersQuery.k(e.b.d.z.o.a("nameLowercase"), e.b.d.z.i0.z.a.NOT_EQUAL, ownName)
                    .k(e.b.d.z.o.a("nameLowercase"), e.b.d.z.i0.z.a.EQUAL, query.toLowerCase())
                    .d(1L)
                    .c(e.b.d.z.d0.DEFAULT)
                    .b(activity, new UserSearchCallback(popup, activity));
        }
    }
}
