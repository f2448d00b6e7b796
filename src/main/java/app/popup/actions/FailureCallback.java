/*
 * Failure handler for deleteFriendship: it logs the exception, passes null to onGameIdReceived,
 * hides the popup, and finally reports the exception through showFunctionsError with a false flag.
 */
package app.popup.actions;

import com.google.android.gms.tasks.OnFailureListener;

import de.rs.besserwisser.view.UserPopup;
import app.main.common.AppUtils;
import app.firebase.FirebaseActivity;

import java.util.Objects;

public final class FailureCallback implements OnFailureListener {
  public final UserPopup popup;
  public final FirebaseActivity activity;

  @Override
  public final void onFailure(Exception exception) {
    Objects.requireNonNull(popup);
    AppUtils.logError(exception);
    activity.onGameIdReceived(null);
    popup.hide(activity);
    activity.showFunctionsError(exception, false);
  }

  public FailureCallback(UserPopup popup, FirebaseActivity activity) {
    this.popup = popup;
    this.activity = activity;
  }
}
