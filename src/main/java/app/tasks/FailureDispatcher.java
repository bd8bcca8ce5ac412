/*
 * Callback that ignores successful tasks; for any other finished task with a listener present, it
 * queues a FailureRunnable on the given executor. The check and the later listener call share one
 * lock, so calls from one dispatcher run one at a time.
 */
package app.tasks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class FailureDispatcher implements TaskCallback {
    public final Object lock;
    public final Executor executor;
    public final OnFailureListener listener;

    public FailureDispatcher(Executor executor, OnFailureListener listener) {
        this.lock = new Object();

        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onTaskComplete(final Task task) {
        if (task.isSuccessful()) {
            return;
        }
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new FailureRunnable(this, task));
    }
}
