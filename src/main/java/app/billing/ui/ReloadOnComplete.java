/*
 * Task completion listener that calls the activity's clearClients on every completion, because it
 * never inspects whether the task succeeded.
 */
package app.billing.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ReloadOnComplete implements OnCompleteListener {
  public final BaseActivity activity;

  @Override
  public final void onComplete(Task task) {
    activity.clearClients();
  }

  public ReloadOnComplete(BaseActivity activity) {
    this.activity = activity;
  }
}
