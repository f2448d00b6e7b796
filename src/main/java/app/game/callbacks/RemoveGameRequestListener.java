/*
 * Drops a game request from the overview activity's store and from whichever of its two request
 * maps holds the key, then schedules an immediate refresh and hides the request popup.
 */
package app.game.callbacks;

import de.rs.besserwisser.activity.game.GameOverviewActivity;
import de.rs.besserwisser.entity.GameRequest;

public final class RemoveGameRequestListener implements e.b.b.b.n.f_2 {
    public final GameOverviewActivity activity;
    public final GameRequest request;
    public final String key;

    @Override
    public final void a(Object param) {
        activity.removeGameRequest(request);
        // A dirty flag is set only when its map really held the key, so a map that never had the
        // request is not marked as changed.
        if (activity.pendingRequestsById.remove(key) != null) {
            activity.requestsDirty = true;
        }
        if (activity.opponentRequests.remove(key) != null) {
            activity.opponentTurnDirty = true;
        }
        activity.scheduleRefresh(0);
        activity.hideRequestPopup();
    }

    public RemoveGameRequestListener(GameOverviewActivity activity, GameRequest request,
                                     String key) {
        this.activity = activity;
        this.request = request;
        this.key = key;
    }
}
