/*
 * Applies the system top inset as the view's top margin and zeroes the other three; the view must
 * have RelativeLayout layout params or the cast throws.
 */
package app.billing.ui;

import android.view.View;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

public final class InsetsTopListener implements View.OnApplyWindowInsetsListener {
  public static final InsetsTopListener INSTANCE = new InsetsTopListener();

  @Override
  public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
    ((RelativeLayout.LayoutParams) view.getLayoutParams()).setMargins(0, insets.getSystemWindowInsetTop(), 0, 0);
    return insets;
  }
}
