/*
 * Thread-safe queue of task callbacks, drained against a finished task. addCallback may run at any
 * time, while dispatch lets one thread at a time drain the queue. Each callback runs outside the
 * lock, so callbacks can enqueue more, and the same loop then runs those too.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

import java.util.ArrayDeque;
import java.util.Queue;

public final class CallbackQueue {
    public final Object lock = new Object();
    public Queue pendingCallbacks;
    public boolean dispatching;

    public final void addCallback(TaskCallback callback) {
        synchronized (lock) {
            if (pendingCallbacks == null) {
                pendingCallbacks = new ArrayDeque();
            }

            pendingCallbacks.add(callback);
        }
    }

    public final void dispatch(Task task) {
        synchronized (lock) {
            // Returns at once when nothing was ever added or another thread is already draining;
            // that thread also picks up callbacks added in the meantime.
            if (pendingCallbacks == null || dispatching) {
                return;
            }

            dispatching = true;
        }

        while (true) {
            TaskCallback callback;

            synchronized (lock) {
                callback = (TaskCallback) pendingCallbacks.poll();
                if (callback == null) {
                    dispatching = false;
                    return;
                }
            }

            callback.onTaskComplete(task);
        }
    }
}
