/*
 * Click handler for the popup's report button. Once handleTap(true) returns false and the internet
 * check passes, it runs a UserInviteTask in the background with the popup, the reported user and
 * the current user. It then adds the reported user's id to the application's userNames, hides the
 * report button with a layout animation and shows a success message.
 */
package app.popup.actions;

import android.view.View;

import de.rs.besserwisser.Application;
import de.rs.besserwisser.R;
import de.rs.besserwisser.entity.BaseUser;
import de.rs.besserwisser.entity.User;
import de.rs.besserwisser.view.UserPopup;
import app.firebase.FirebaseActivity;

import java.util.Objects;

public final class ReportUserClick implements View.OnClickListener {
  public final UserPopup popup;
  public final FirebaseActivity activity;
  public final BaseUser user;

  @Override
  public final void onClick(View view) {
    Objects.requireNonNull(popup);
    if (!activity.handleTap(true) && activity.checkInternetConnection()) {
      User currentUser = activity.user;
      activity.runInBackground(new UserInviteTask(popup, user, currentUser));
      ((Application) activity.getApplication()).userNames.add(user.getId());
      activity.animateLayoutChange(popup);
      popup.reportUserButton.setVisibility(View.GONE);
      // The success message appears at once, without waiting for the background task's outcome.
      activity.showMessage(activity.getString(R.string.user_popup_report_user_success), R.drawable.ic_baseline_mark_email_read_24);
    }
  }

  public ReportUserClick(UserPopup popup, FirebaseActivity activity, BaseUser user) {
    this.popup = popup;
    this.activity = activity;
    this.user = user;
  }
}
