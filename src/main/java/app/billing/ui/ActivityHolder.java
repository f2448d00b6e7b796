/*
 * Wraps one BaseActivity reference in an immutable holder object.
 */
package app.billing.ui;

public final class ActivityHolder {
  public final BaseActivity activity;

  public ActivityHolder(BaseActivity activity) {
    this.activity = activity;
  }
}
