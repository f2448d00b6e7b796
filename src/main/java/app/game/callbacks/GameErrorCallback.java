/*
 * Failure listener that logs the exception and changes nothing else, so the held game stays as it
 * was.
 */
package app.game.callbacks;

import app.main.common.AppUtils;

import de.rs.besserwisser.entity.Game;

public final class GameErrorCallback implements com.google.android.gms.tasks.OnFailureListener {
    public final Game game;

    public GameErrorCallback (Game game) {
        this.game = game;
    }

    @Override
    public final void onFailure (@androidx.annotation.NonNull java.lang.Exception exception) {
        AppUtils.logError(exception);
    }
}
