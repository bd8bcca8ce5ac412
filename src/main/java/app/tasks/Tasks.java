package app.tasks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;

/**
 * Utilities for working with instances of {@link Task}.
 */
public final class Tasks {
    /**
     * Blocks until the task is complete.
     * <p>
     * If the task is successful, this method returns the {@link Task#getResult} value.
     * If the task fails, this method throws a {@link ExecutionException} with the cause set to
     * the underlying {@link Task#getException()}.
     *
     * @throws InterruptedException if the current thread was interrupted while waiting
     * @throws ExecutionException if the task completed unsuccessfully
     */
    public static <ResultT> ResultT await(Task<ResultT> task)
            throws ExecutionException, InterruptedException {
        // A null task fails here, before any listener is registered.
        Preconditions.checkNotNull(task, "Task must not be null");
        // Already complete: no listener is added and the call does not block.
        if (task.isComplete()) {
            return (ResultT) awaitResult(task);
        }

        // Success and failure both count down the same latch, so either outcome releases the wait.
        BlockingTaskListener listener = new BlockingTaskListener();
        Executor executor = TaskExecutors.backgroundExecutor;
        task.addOnSuccessListener(executor, listener);
        task.addOnFailureListener(executor, listener);

        // There is no timeout; an interrupt surfaces as InterruptedException.
        listener.awaitCompletion();
        return (ResultT) awaitResult(task);
    }

    /**
     * The task must be complete. A failure is wrapped in ExecutionException with the task's
     * exception as cause.
     */
    public static Object awaitResult(Task task)
            throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }

        throw new ExecutionException(task.getException());
    }

    /**
     * Returns a {@link Task} that completed successfully with a result.
     */
    public static Task forResult(Object result) {
        TaskImpl task = new TaskImpl<>();
        task.setResult(result);

        return task;
    }

    /**
     * Returns a {@link Task} that failed with an exception.
     */
    public static Task forException(Exception exception) {
        TaskImpl task = new TaskImpl<>();
        task.setException(exception);

        return task;
    }
}
