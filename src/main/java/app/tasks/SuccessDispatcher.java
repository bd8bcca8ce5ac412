/*
 * Callback that acts only on successful tasks: when a listener is present it queues a
 * SuccessRunnable on the given executor. The check and the later listener call share one lock, so
 * calls from one dispatcher run one at a time.
 */
package app.tasks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class SuccessDispatcher implements TaskCallback {
    public final Object lock;
    public final Executor executor;
    public final OnSuccessListener listener;

    public SuccessDispatcher(Executor executor, OnSuccessListener listener) {
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onTaskComplete(final Task task) {
        if (task.isSuccessful()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new SuccessRunnable(this, task));
        }
    }
}
