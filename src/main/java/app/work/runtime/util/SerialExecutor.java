/*
 * Wraps each submitted task so that, when it ends by returning or by throwing, the next queued
 * task goes to the wrapped executor. Only one task is handed over at a time, so tasks never
 * overlap.
 */
package app.work.runtime.util;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs the submitted tasks one after another, in order, on the given executor.
 */
public class SerialExecutor implements Executor {

    private final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    /**
     * Null only when the queue was found empty. execute starts a new chain only then; otherwise
     * the running task's finally picks up the new one.
     */
    private Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(final Runnable command) {
        tasks.add(new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } finally {
                    // In finally, so a throwing task still passes the turn on instead of stalling
                    // the queue.
                    scheduleNext();
                }
            }
        });
        if (active == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
