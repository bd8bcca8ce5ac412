package app.tasks;

public interface TaskCallback {
    /**
     * Called once for each queued callback when CallbackQueue drains.
     */
    void onTaskComplete(Task task);
}
