/*
 * Click listener that forwards every click to the activity's onBackPressed, so the view behaves
 * like the system back key.
 */
package app.billing.ui;

import android.view.View;

public final class BackClick implements View.OnClickListener {
  public final BaseActivity activity;

  @Override
  public final void onClick(View view) {
    activity.onBackPressed();
  }

  public BackClick(BaseActivity activity) {
    this.activity = activity;
  }
}
