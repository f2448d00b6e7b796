/*
 * Stateless failure listener that ignores every exception; INSTANCE is one shared object callers
 * can reuse.
 */
package app.game.callbacks;

public final class NoOpErrorCallback implements com.google.android.gms.tasks.OnFailureListener {
    public static final NoOpErrorCallback INSTANCE = new NoOpErrorCallback();

    @Override
    public final void onFailure(@androidx.annotation.NonNull java.lang.Exception exception) {
        // do nothing
    }
}
