/*
 * Stateless success listener that ignores the callable result; INSTANCE is one shared object for
 * calls whose outcome needs no handling.
 */
package app.game.callbacks;

import com.google.firebase.functions.HttpsCallableResult;

public final class NoOpResultCallback implements com.google.android.gms.tasks.OnSuccessListener<HttpsCallableResult> {
    public static final NoOpResultCallback INSTANCE = new NoOpResultCallback();

    @Override
    public final void onSuccess(HttpsCallableResult result) {
        // do nothing
    }
}
