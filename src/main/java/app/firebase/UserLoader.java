/*
 * Completion listener: when task.q() is true, it converts the task's result to a User and passes
 * it to activity.saveUser, but only if snapshot.a() is true. When task.q() is false, task.l() goes
 * to ErrorHandler.
 */
package app.firebase;

import app.util.ErrorHandler;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import de.rs.besserwisser.entity.User;

import e.b.d.z.l_2;

import java.util.Objects;

public final class UserLoader implements OnCompleteListener {

      public final FirebaseActivity activity;

      public UserLoader(FirebaseActivity activity) {
                this.activity = activity;
            }

      @Override public final void onComplete(Task task) {
                Objects.requireNonNull(activity);
                if (task.q()) {
                          l_2 snapshot = (l_2) task.m();
                          // A false snapshot.a() ends the callback with no save and no error
                          // report.
                          if (snapshot.a()) {
                                        activity.saveUser(snapshot.d(User.class));
                                    }
                      } else {
                          ErrorHandler.handle(task.l());
                      }

            }
}
