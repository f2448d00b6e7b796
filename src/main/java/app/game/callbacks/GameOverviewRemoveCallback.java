package app.game.callbacks;

import com.google.firebase.functions.HttpsCallableResult;

import de.rs.besserwisser.activity.game.GameOverviewActivity;

import java.util.List;

public final class GameOverviewRemoveCallback implements com.google.android.gms.tasks.OnSuccessListener<HttpsCallableResult> {
    public final GameOverviewActivity activity;
    public final List gameIds;

    public GameOverviewRemoveCallback (GameOverviewActivity activity, List gameIds) {
        this.activity = activity;
        this.gameIds = gameIds;
    }

    /**
     * Local removal happens only after the server call succeeds. Ids not present in closedGames
     * are skipped without error.
     */
    @Override
    public final void onSuccess (HttpsCallableResult result) {
        for (Object gameId : gameIds) {
            activity.closedGames.remove(gameId);
        }
        // The flag is set even when nothing was removed, so the lists are always updated.
        activity.closedDirty = true;
        activity.scheduleRefresh(0);
    }
}
