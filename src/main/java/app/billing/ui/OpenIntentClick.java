/*
 * Click listener that, unless handleTap(true) reports the tap as handled, launches the stored
 * intent for a result and then hides the activity's googlePlayPopup together with the given layout
 * and popup.
 */
package app.billing.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

public final class OpenIntentClick implements View.OnClickListener {
  public final BaseActivity activity;
  public final Intent intent;
  public final RelativeLayout layout;
  public final RelativeLayout popup;

  @Override
  public final void onClick(View view) {
    if (!activity.handleTap(true)) {
      // The result returns to the activity's onActivityResult tagged with request code 9002.
      activity.startActivityForResult(intent, 9002);
      activity.hidePopupWithShadow(activity.googlePlayPopup, layout, popup);
    }
  }

  public OpenIntentClick(BaseActivity activity, Intent intent, RelativeLayout layout, RelativeLayout popup) {
    this.activity = activity;
    this.intent = intent;
    this.layout = layout;
    this.popup = popup;
  }
}
