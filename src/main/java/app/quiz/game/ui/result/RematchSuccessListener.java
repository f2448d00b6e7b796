/*
 * Builds a GameRequest from a successful rematch call. The call's data, as a string, becomes the
 * request key; the activity's user is viewer and user1, and the opponent held here is user2. The
 * activity keeps the request and then opens the game overview.
 */
package app.quiz.game.ui.result;

import com.google.firebase.functions.HttpsCallableResult;

import de.rs.besserwisser.activity.game.ResultActivity;
import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.GameRequest;

/**
 * Same request bookkeeping as the create-overview callback, but navigation goes through
 * openGameOverview with no stopped check here.
 */
public final class RematchSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<HttpsCallableResult> {
    public final ResultActivity activity;
    /**
     * The opponent handed in by the creator; it becomes user2 of the request.
     */
    public final BaseUser user;

    public RematchSuccessListener (ResultActivity activity, BaseUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onSuccess (HttpsCallableResult result) {
        String requestKey = result.getData().toString();
        GameRequest request = new GameRequest();
        request.requestKey = requestKey;
        // The viewer as user1 marks the request as sent by the viewer, and the opponent passed in
        // is user2.
        request.setViewerId(activity.user);
        request.setUser1(activity.user);
        request.setUser2(user);
        // Stored before openGameOverview runs, so the request is already in the activity when
        // navigation starts.
        activity.putGameRequest(request);
        activity.openGameOverview();
    }
}
