/*
 * Reloads friendships and posts itself again on refreshHandler ten seconds later, so it repeats
 * until it is removed from that handler.
 */
package app.game.callbacks;

import de.rs.besserwisser.activity.game.CreateOverviewActivity;

public class CreateOverviewRefreshTask implements java.lang.Runnable {
    public final CreateOverviewActivity activity;

    public CreateOverviewRefreshTask (CreateOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run () {
        activity.loadFriendships();

        activity.refreshHandler.postDelayed(this, 10000L);
    }
}
