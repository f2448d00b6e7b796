/*
 * Completion listener for a sign-in task. When task.q() is true, the result of task.m(), cast to
 * GoogleSignInAccount, goes to initClients. Otherwise the clients are cleared before
 * startSignInIntent is called again.
 */
package app.billing.ui;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

public final class SignInResultListener implements OnCompleteListener {
  public final BaseActivity activity;

  @Override
  public final void onComplete(Task task) {
    Objects.requireNonNull(activity);
    if (task.q()) {
      activity.initClients((GoogleSignInAccount) task.m());
    } else {
      activity.clearClients();
      activity.startSignInIntent();
    }
  }

  public SignInResultListener(BaseActivity activity) {
    this.activity = activity;
  }
}
