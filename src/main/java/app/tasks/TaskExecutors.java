package app.tasks;

import java.util.concurrent.Executor;

/**
 * Utility class containing common configurations and uses of {@link Executor}.
 */
public final class TaskExecutors {
    /**
     * Runs commands on the main thread.
     */
    public static final Executor mainThreadExecutor = new MainThreadExecutor();

    /**
     * Executor used to notify the listener that {@link Tasks#await} blocks on.
     */
    public static final Executor backgroundExecutor = Runnable::run;
}
