/*
 * Matches AltSignInClick except that handleTap receives true; the message popup is hidden only
 * when handleTap returns false.
 */
package app.billing.ui;

import android.view.View;

public final class SignInClick implements View.OnClickListener {
  public final BaseActivity activity;

  @Override
  public final void onClick(View view) {
    if (!activity.handleTap(true)) {
      activity.hideMessagePopup();
    }
  }

  public SignInClick(BaseActivity activity) {
    this.activity = activity;
  }
}
