/*
 * Action whose execute makes one of three calls on the FirebaseMessaging singleton, chosen by its
 * field b and the result of e(). onComplete is empty and nothing is kept.
 */
package app.firebase;

import app.core.ui.task.Action;

import com.google.firebase.messaging.FirebaseMessaging;

import e.b.b.b.i.a.dv2;
import e.b.b.b.n.j_2;
import e.b.d.g0.u;
import e.b.d.g0.v;

import java.util.concurrent.ExecutorService;

public class PushTokenRegistrar implements Action {

    public PushTokenRegistrar(FirebaseActivity activity) {

    }

    @Override
    public void execute() {

        // Triggers token retrieval on the messaging instance; the result is not used here
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();

        // The branches are exclusive and checked in order: b non-null first, then e() null, then
        // the v listener on c.e0(), run with the executor from dv2.S0().
        if (messaging.b != null) {
            j_2 taskCompletionSource = new j_2<>();
            messaging.h.execute(new u(messaging, taskCompletionSource));
        } else if (messaging.e() == null) {
            dv2.t0(null);
        } else {
            ExecutorService executor = dv2.S0();

            messaging.c.e0().k(executor, new v(messaging, executor));
        }
    }

    @Override
    public void onComplete() {

    }
}
