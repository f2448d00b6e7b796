/*
 * Success handler for createGameRequest. It builds a GameRequest keyed by response.a converted to
 * a string, with the current user as viewer and first user and the opponent as second user. It
 * stores the request through putGameRequest, then opens GameOverviewActivity and finishes the
 * current activity unless the activity is paused.
 */
package app.popup.actions;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.HttpsCallableResult;

import de.rs.besserwisser.activity.game.GameOverviewActivity;
import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.GameRequest;
import de.rs.besserwisser.entity.User;
import de.rs.besserwisser.view.UserPopup;
import app.firebase.FirebaseActivity;

import java.util.Objects;

public final class CreateGameRequestSuccess implements OnSuccessListener {
  public final UserPopup popup;
  public final User user;
  public final BaseUser opponent;
  public final FirebaseActivity activity;

  @Override
  public final void onSuccess(Object value) {
    HttpsCallableResult response = (HttpsCallableResult) value;
    Objects.requireNonNull(popup);
    String requestId = response.a.toString();
    GameRequest request = new GameRequest();
    request.requestKey = requestId;
    request.setViewerId(user);
    request.setUser1(user);
    request.setUser2(opponent);
    activity.putGameRequest(request);
    // While the activity is paused, the request is still stored but no navigation happens.
    if (!activity.paused) {
      Intent intent = new Intent(activity, GameOverviewActivity.class);
      // CLEAR_TOP closes any activities above an existing GameOverviewActivity in the task instead
      // of stacking another copy on top.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      activity.startActivity(intent);
      activity.finish();
    }
  }

  public CreateGameRequestSuccess(UserPopup popup, User user, BaseUser opponent, FirebaseActivity activity) {
    this.popup = popup;
    this.user = user;
    this.opponent = opponent;
    this.activity = activity;
  }
}
