package app.tasks;

import com.google.android.gms.tasks.Task;

/**
 * Manually sets a task's state.
 */
public final class TaskCompletionSource {
    /**
     * The field is final, so getTask always returns this one task and every setter acts on it.
     */
    public final TaskImpl source = new TaskImpl<>();

    /** Creates a new instance of TaskCompletionSource. */
    public TaskCompletionSource() {
    }

    /**
     * Returns the Task controlled by this TaskCompletionSource.
     */
    public final Task getTask() {
        return source;
    }

    /**
     * Sets the result of the Task.
     */
    public final void setResult(Object result) {
        source.setResult(result);
    }

    /**
     * Sets the failure exception for the Task.
     */
    public final void setException(Exception exception) {
        source.setException(exception);
    }

    /**
     * Attempts to set the result of the Task.
     */
    public final boolean trySetResult(Object result) {
        return source.trySetResult(result);
    }

    /**
     * Attempts to set the failure exception for the Task.
     */
    public final boolean trySetException(Exception exception) {
        return source.trySetException(exception);
    }
}
