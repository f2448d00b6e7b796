/*
 * Click handler for the popup's game-request button. Once handleTap(true) returns false and the
 * internet check passes, it animates the button and calls the createGameRequest function with the
 * opponent's id. Success goes to CreateGameRequestSuccess and failure to
 * FriendshipFailureCallback. The current user is captured at click time and carried into the
 * success handler.
 */
package app.popup.actions;

import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallOptions;

import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.User;
import de.rs.besserwisser.view.UserPopup;
import app.firebase.FirebaseActivity;

import java.util.Objects;

public final class ChallengeClick implements View.OnClickListener {
  public final UserPopup popup;
  public final FirebaseActivity activity;
  public final BaseUser opponent;

  @Override
  public final void onClick(View view) {
    Objects.requireNonNull(popup);
    // Because && short-circuits, checkInternetConnection runs only when handleTap returns false.
    if (!activity.handleTap(true) && activity.checkInternetConnection()) {
      User currentUser = activity.user;
      activity.animateRefresh(popup.gameRequestButton, popup.gameRequestIcon);
      FirebaseFunctions functions = activity.functions;
      Objects.requireNonNull(functions);
      HttpsCallOptions params = new HttpsCallOptions();
      Task task = functions.a("createGameRequest", opponent.getId(), params);
      // Passing the activity scopes both listeners to its lifecycle, so they are removed when the
      // activity stops.
      task.addOnSuccessListener(activity, new CreateGameRequestSuccess(popup, currentUser, opponent, activity));
      task.addOnFailureListener(activity, new FriendshipFailureCallback(popup, activity));
      activity.clearAnalyticsProperty("create_game_request");
    }
  }

  public ChallengeClick(UserPopup popup, FirebaseActivity activity, BaseUser opponent) {
    this.popup = popup;
    this.activity = activity;
    this.opponent = opponent;
  }
}
