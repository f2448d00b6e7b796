/*
 * When the call succeeds, the result's string form becomes the request key. A GameRequest is
 * recorded from the activity's user, who is viewer and user1, to the chosen user as user2. The app
 * then returns to GameOverviewActivity unless the activity is paused.
 */
package app.game.callbacks;

import android.content.Intent;

import com.google.firebase.functions.HttpsCallableResult;

import de.rs.besserwisser.activity.game.CreateOverviewActivity;
import de.rs.besserwisser.activity.game.GameOverviewActivity;
import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.GameRequest;

public final class CreateOverviewGameCallback implements com.google.android.gms.tasks.OnSuccessListener<HttpsCallableResult> {
    public final CreateOverviewActivity activity;
    public final BaseUser user;

    public CreateOverviewGameCallback (CreateOverviewActivity activity, BaseUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onSuccess (HttpsCallableResult result) {
        // The result data must be non-null, because toString is called on it directly.
        String requestKey = result.getData().toString();
        GameRequest request = new GameRequest();
        request.requestKey = requestKey;
        request.setViewerId(activity.user);
        request.setUser1(activity.user);
        request.setUser2(user);
        activity.putGameRequest(request);
        // The request is recorded even if the activity is paused. Only the navigation is skipped.
        if (!activity.paused) {
            Intent intent = new Intent(activity, GameOverviewActivity.class);
            // CLEAR_TOP removes activities above an existing GameOverviewActivity in the task
            // instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
