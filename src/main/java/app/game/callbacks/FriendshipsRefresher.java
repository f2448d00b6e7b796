/*
 * Reloads the friendship requests and then reposts itself on the activity's handler, so loads
 * repeat every 10000 ms for as long as it stays posted.
 */
package app.game.callbacks;

import de.rs.besserwisser.activity.game.FriendshipsActivity;

public class FriendshipsRefresher implements Runnable {

    public final FriendshipsActivity activity;

    public FriendshipsRefresher(FriendshipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadRequests();
        activity.handler.postDelayed(this, 10000L);
    }
}
