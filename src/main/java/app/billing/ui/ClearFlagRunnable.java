/*
 * Runnable that sets the activity's suppressPopups flag back to false each time it is run.
 */
package app.billing.ui;

public final class ClearFlagRunnable implements Runnable {
  public final BaseActivity activity;

  @Override
  public final void run() {
    activity.suppressPopups = false;
  }

  public ClearFlagRunnable(BaseActivity activity) {
    this.activity = activity;
  }
}
