package app.game.callbacks;

import de.rs.besserwisser.activity.game.FriendshipsActivity;

/**
 * Runnable that resets the request popup's buttons once the popup is hidden.
 */
public final class FriendshipsRefreshTask implements java.lang.Runnable {
    public final FriendshipsActivity activity;

    public FriendshipsRefreshTask (FriendshipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run () {
        activity.resetButtons();
    }
}
