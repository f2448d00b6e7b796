/*
 * Completion listener that turns a finished task's result into a Leaderboard, caches it in the
 * Application's leaderboards under its key, and passes it to the activity. When task.q() is false,
 * task.l() goes to ErrorHandler instead.
 */
package app.firebase;

import app.util.ErrorHandler;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import de.rs.besserwisser.Application;
import de.rs.besserwisser.entity.Leaderboard;

import e.b.d.z.l_2;

import java.util.Objects;

public final class LeaderboardLoader implements OnCompleteListener {

      public final FirebaseActivity activity;

      public LeaderboardLoader(FirebaseActivity activity) {
                this.activity = activity;
            }

      @Override public final void onComplete(Task task) {
                Objects.requireNonNull(activity);
                if (task.q()) {
                          l_2 snapshot = (l_2) task.m();
                          // When snapshot.a() is false, neither the cache nor the activity is
                          // touched.
                          if (snapshot.a()) {
                                        Leaderboard leaderboard = snapshot.d(Leaderboard.class);
                                        // The key is copied onto the object before put, so the
                                        // cache key matches the leaderboard's own leaderboardKey
                                        // when onLeaderboardReceived sees it.
                                        leaderboard.leaderboardKey = snapshot.c();
                                        ((Application) activity.getApplication()).leaderboards.put(leaderboard.leaderboardKey, leaderboard);

                                        activity.onLeaderboardReceived(leaderboard);
                                    }
                      } else {
                          ErrorHandler.handle(task.l());
                      }

            }
}
