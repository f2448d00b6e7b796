/*
 * Applies each change in a snapshot of game requests to the overview activity, storing or removing
 * the request and sorting it by id into one of two maps. Requests where the viewer is user1 go
 * into opponentRequests and all others into pendingRequestsById. Every change to a map sets that
 * map's dirty flag, opponentTurnDirty or requestsDirty. A null snapshot or a present error is
 * logged and shown instead.
 */
package app.game.callbacks;

import app.main.common.AppUtils;

import de.rs.besserwisser.activity.game.GameOverviewActivity;
import de.rs.besserwisser.entity.GameRequest;

import java.util.List;

public final class GameRequestsListener implements e.b.d.z.m_2 {
    public final GameOverviewActivity activity;

    @Override
    public final void a(Object value, e.b.d.z.q error) {
        e.b.d.z.a0 querySnapshot = (e.b.d.z.a0) value;
        if (querySnapshot != null && error == null) {
            List<e.b.d.z.i_2> documentChanges = querySnapshot.e();
            for (e.b.d.z.i_2 documentChange : documentChanges) {
                e.b.d.z.z document = documentChange.b;
                GameRequest gameRequest = document.d(GameRequest.class);
                String id = document.c();
                gameRequest.requestKey = id;
                gameRequest.setViewerId(activity.user);
                // Ordinal 0 files the request into one map, 1 takes it out of both maps and files
                // it again, and 2 takes it out of both; any other ordinal changes nothing.
                int ordinal = documentChange.a.ordinal();
                if (ordinal == 0) {
                    activity.putGameRequest(gameRequest);
                    if (gameRequest.isViewerUser1()) {
                        activity.opponentRequests.put(id, gameRequest);
                        activity.opponentTurnDirty = true;
                    } else {
                        activity.pendingRequestsById.put(id, gameRequest);
                        activity.requestsDirty = true;
                    }
                } else if (ordinal == 1) {
                    activity.putGameRequest(gameRequest);
                    // Removing the request from both maps before re-filing moves a request whose
                    // side changed: e.g. id k, held in pendingRequestsById, that now has the
                    // viewer as user1 leaves that map and lands in opponentRequests, setting both
                    // flags.
                    if (activity.opponentRequests.remove(id) != null) {
                        activity.opponentTurnDirty = true;
                    }
                    if (activity.pendingRequestsById.remove(id) != null) {
                        activity.requestsDirty = true;
                    }
                    if (gameRequest.isViewerUser1()) {
                        activity.opponentRequests.put(id, gameRequest);
                        activity.opponentTurnDirty = true;
                    } else {
                        activity.pendingRequestsById.put(id, gameRequest);
                        activity.requestsDirty = true;
                    }
                } else if (ordinal == 2) {
                    activity.removeGameRequest(gameRequest);
                    if (activity.opponentRequests.remove(id) != null) {
                        activity.opponentTurnDirty = true;
                    }
                    if (activity.pendingRequestsById.remove(id) != null) {
                        activity.requestsDirty = true;
                    }
                }
            }
        } else {
            AppUtils.logError(error);
            activity.showFirestoreError(error, false);
        }
    }

    public GameRequestsListener(GameOverviewActivity activity) {
        this.activity = activity;
    }
}
