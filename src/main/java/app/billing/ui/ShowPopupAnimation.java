/*
 * Finishes a popup animation when run. It clears any animation left on the layout and on the
 * popup, runs the optional onEnd, and only then sets the activity's popupAnimating flag back to
 * false.
 */
package app.billing.ui;

import android.widget.RelativeLayout;

import de.rs.common.view.PopupView;

import java.util.Objects;

public final class ShowPopupAnimation implements Runnable {
  public final BaseActivity activity;
  public final RelativeLayout layout;
  public final PopupView popup;
  public final Runnable onEnd;

  @Override
  public final void run() {
    // A null activity fails here, before any view is touched.
    Objects.requireNonNull(activity);
    layout.clearAnimation();
    popup.clearAnimation();
    if (onEnd != null) {
      onEnd.run();
    }
    activity.popupAnimating = false;
  }

  public ShowPopupAnimation(BaseActivity activity, RelativeLayout layout, PopupView popup, Runnable onEnd) {
    this.activity = activity;
    this.layout = layout;
    this.popup = popup;
    this.onEnd = onEnd;
  }
}
