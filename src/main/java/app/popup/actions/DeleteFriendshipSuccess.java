/*
 * Runs after deleteFriendship succeeds. It removes the opponent's id from the activity's
 * friendships, passes the friendship key to onGameIdReceived and hides the popup.
 */
package app.popup.actions;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.HttpsCallableResult;

import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.Friendship;
import de.rs.besserwisser.view.UserPopup;
import app.firebase.FirebaseActivity;

import java.util.Objects;

public final class DeleteFriendshipSuccess implements OnSuccessListener {
  public final UserPopup popup;
  public final FirebaseActivity activity;
  public final Friendship friendship;

  @Override
  public final void onSuccess(Object value) {
    HttpsCallableResult response = (HttpsCallableResult) value;
    Objects.requireNonNull(popup);
    Objects.requireNonNull(activity);
    BaseUser opponent = friendship.getOpponent();
    // Removal uses the opponent's id; if getOpponent returns null, this throws before the popup is
    // hidden.
    activity.getFriendships().remove(opponent.getId());
    activity.onGameIdReceived(friendship.friendshipKey);
    popup.hide(activity);
  }

  public DeleteFriendshipSuccess(UserPopup popup, FirebaseActivity activity, Friendship friendship) {
    this.popup = popup;
    this.activity = activity;
    this.friendship = friendship;
  }
}
