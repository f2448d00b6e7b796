/*
 * Applies the system bottom inset as the view's bottom margin and zeroes the other margins; the
 * view's layout params must be RelativeLayout ones or the cast throws.
 */
package app.billing.ui;

import android.view.View;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

public final class InsetsBottomListener implements View.OnApplyWindowInsetsListener {
  public static final InsetsBottomListener INSTANCE = new InsetsBottomListener();

  @Override
  public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
    ((RelativeLayout.LayoutParams) view.getLayoutParams()).setMargins(0, 0, 0, insets.getSystemWindowInsetBottom());
    return insets;
  }
}
