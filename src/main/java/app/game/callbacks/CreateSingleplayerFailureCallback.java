package app.game.callbacks;

import app.main.common.AppUtils;

import de.rs.besserwisser.activity.game.CreateSingleplayerActivity;

public final class CreateSingleplayerFailureCallback implements com.google.android.gms.tasks.OnFailureListener {
    public final CreateGameAction holder;

    public CreateSingleplayerFailureCallback (CreateGameAction holder) {
        this.holder = holder;
    }

    @Override
    public final void onFailure (@androidx.annotation.NonNull java.lang.Exception exception) {
        AppUtils.logError(exception);
        // The error is shown before the screen closes. The success callback does the same on a
        // JSON parse failure.
        holder.activity.showFunctionsError(exception, true);
        CreateSingleplayerActivity.openGameOverview(holder.activity);
    }
}
