/*
 * Failure listener for a friendships call. It logs the error, resets the buttons, shows the error
 * with a false flag and loads the requests again.
 */
package app.game.callbacks;

import app.main.common.AppUtils;

import de.rs.besserwisser.activity.game.FriendshipsActivity;

public final class FriendshipsSendErrorCallback implements com.google.android.gms.tasks.OnFailureListener {
    public final FriendshipsActivity activity;
    public final String friendId;

    public FriendshipsSendErrorCallback (FriendshipsActivity activity, String friendId) {
        this.activity = activity;
        this.friendId = friendId;
    }

    @Override
    public final void onFailure (@androidx.annotation.NonNull java.lang.Exception exception) {
        AppUtils.logError(exception);
        activity.resetButtons();
        activity.showFunctionsError(exception, false);
        // The requests are loaded again so the lists are rebuilt in their current state after the
        // failed call.
        activity.loadRequests();
    }
}
