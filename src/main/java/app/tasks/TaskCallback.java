/*
 * Single hook called with a finished task; CallbackQueue runs each queued one in turn.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

public interface TaskCallback {
    void onTaskComplete(Task task);
}
