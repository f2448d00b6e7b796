/*
 * Keeps at most one source ResultFuture: m stores the first one it receives and returns true, and
 * any later call returns false without replacing it, under the object's lock.
 */
package ext.common.concurrent.util.future;

/**
 * A future whose outcome is set from outside; m makes it take the outcome of another one.
 */
public class ResultFuture {

    private ResultFuture source;

    /**
     * setFuture: false when an outcome source is already set.
     */
    public synchronized boolean m(ResultFuture future) {
        if (source != null) {
            return false;
        }
        source = future;
        return true;
    }
}
