/*
 * Click listener that only hides the activity's googlePlayPopup with the given layout and popup.
 * Unlike OpenIntentClick, it skips handleTap and launches nothing.
 */
package app.billing.ui;

import android.view.View;
import android.widget.RelativeLayout;

public final class ShowPopupClick implements View.OnClickListener {
  public final BaseActivity activity;
  public final RelativeLayout layout;
  public final RelativeLayout popup;

  @Override
  public final void onClick(View view) {
    activity.hidePopupWithShadow(activity.googlePlayPopup, layout, popup);
  }

  public ShowPopupClick(BaseActivity activity, RelativeLayout layout, RelativeLayout popup) {
    this.activity = activity;
    this.layout = layout;
    this.popup = popup;
  }
}
