/*
 * Click handler for the popup's delete-friendship button. Once handleTap(true) returns false and
 * the internet check passes, it animates the delete button and calls deleteFriendship with the
 * friendship key. It attaches DeleteFriendshipSuccess and FailureCallback, both scoped to the
 * activity.
 */
package app.popup.actions;

import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallOptions;

import de.rs.besserwisser.entity.Friendship;
import de.rs.besserwisser.view.UserPopup;
import app.firebase.FirebaseActivity;

import java.util.Objects;

public final class DeleteFriendshipClick implements View.OnClickListener {
  public final UserPopup popup;
  public final FirebaseActivity activity;
  public final Friendship friendship;

  @Override
  public final void onClick(View view) {
    Objects.requireNonNull(popup);
    if (!activity.handleTap(true) && activity.checkInternetConnection()) {
      activity.animateRefresh(popup.friendshipDeleteButton, popup.friendshipDeleteIcon);
      FirebaseFunctions functions = activity.functions;
      Objects.requireNonNull(functions);
      HttpsCallOptions params = new HttpsCallOptions();
      Task task = functions.a("deleteFriendship", friendship.friendshipKey, params);
      task.addOnSuccessListener(activity, new DeleteFriendshipSuccess(popup, activity, friendship));
      task.addOnFailureListener(activity, new FailureCallback(popup, activity));
      // Runs right after the call is sent, without waiting for its outcome, so it runs even when
      // the call later fails.
      activity.clearAnalyticsProperty("delete_friendship");
    }
  }

  public DeleteFriendshipClick(UserPopup popup, FirebaseActivity activity, Friendship friendship) {
    this.popup = popup;
    this.activity = activity;
    this.friendship = friendship;
  }
}
