/*
 * Callback that, whatever the task's outcome, hands an OnCompleteListener call to the given
 * executor through a CompleteRunnable. The listener check here and the runnable's listener call
 * hold the same lock, so calls from one dispatcher never overlap.
 */
package app.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class CompleteDispatcher implements TaskCallback {
    public final Executor executor;
    public final OnCompleteListener listener;
    public final Object lock;

    public CompleteDispatcher(Executor executor, OnCompleteListener listener) {
        lock = new Object();

        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onTaskComplete(final Task task) {
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new CompleteRunnable(this, task));
    }
}
