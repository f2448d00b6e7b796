/*
 * Click handler that, when handleTap(true) returns false, hides the user popup and opens
 * UserProfileActivity. Unlike the other popup actions, it makes no internet check and no function
 * call.
 */
package app.popup.actions;

import android.content.Intent;
import android.view.View;

import de.rs.besserwisser.activity.game.UserProfileActivity;
import de.rs.besserwisser.view.UserPopup;
import app.firebase.FirebaseActivity;

import java.util.Objects;

public final class OpenProfileClick implements View.OnClickListener {
  public final UserPopup popup;
  public final FirebaseActivity activity;

  @Override
  public final void onClick(View view) {
    Objects.requireNonNull(popup);
    if (!activity.handleTap(true)) {
      // The popup is hidden before the profile activity starts, so it is already gone when the
      // user returns.
      popup.hide(activity);
      activity.startActivity(new Intent(activity, UserProfileActivity.class));
    }
  }

  public OpenProfileClick(UserPopup popup, FirebaseActivity activity) {
    this.popup = popup;
    this.activity = activity;
  }
}
