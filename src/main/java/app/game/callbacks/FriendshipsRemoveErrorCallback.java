package app.game.callbacks;

import app.main.common.AppUtils;

import de.rs.besserwisser.activity.game.FriendshipsActivity;

public final class FriendshipsRemoveErrorCallback implements com.google.android.gms.tasks.OnFailureListener {
    public final FriendshipsActivity activity;
    public final String friendId;

    public FriendshipsRemoveErrorCallback (FriendshipsActivity activity, String friendId) {
        this.activity = activity;
        this.friendId = friendId;
    }

    @Override
    public final void onFailure (@androidx.annotation.NonNull java.lang.Exception exception) {
        // Progress is hidden before the error appears. The lists are then loaded again in their
        // current state.
        AppUtils.logError(exception);
        activity.resetButtons();
        activity.showFunctionsError(exception, false);
        activity.loadRequests();
    }
}
