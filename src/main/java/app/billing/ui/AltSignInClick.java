/*
 * Click listener that calls handleTap with false and hides the activity's message popup only when
 * that call returns false.
 */
package app.billing.ui;

import android.view.View;

public final class AltSignInClick implements View.OnClickListener {
  public final BaseActivity activity;

  @Override
  public final void onClick(View view) {
    if (!activity.handleTap(false)) {
      activity.hideMessagePopup();
    }
  }

  public AltSignInClick(BaseActivity activity) {
    this.activity = activity;
  }
}
