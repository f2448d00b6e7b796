/*
 * Empty marker interface; TaskExecutorImpl implements it and it declares no methods.
 */
package app.executor;

public interface TaskExecutor {
}
