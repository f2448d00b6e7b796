/*
 * On a failed friendship call, logs the exception, hides the search popup, shows the error and
 * calls loadRequests so the request lists are rebuilt from a fresh load.
 */
package app.game.callbacks;

import app.main.common.AppUtils;

import de.rs.besserwisser.activity.game.FriendshipsActivity;

public final class FriendshipsFailureListener implements e.b.b.b.n.e_2 {
    public final FriendshipsActivity activity;

    @Override
    public final void b(Exception e) {
        AppUtils.logError(e);
        activity.searchUserPopup.hide(activity);
        activity.showFunctionsError(e, false);
        activity.loadRequests();
    }

    public FriendshipsFailureListener(FriendshipsActivity activity) {
        this.activity = activity;
    }
}
