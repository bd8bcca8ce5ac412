/*
 * Executor task that calls the owner's OnCompleteListener with the finished task while holding the
 * owner's lock, and skips the call when no listener is set.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

public final class CompleteRunnable implements Runnable {
    public final CompleteDispatcher owner;
    public final Task task;

    public CompleteRunnable(CompleteDispatcher owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            if (owner.listener != null) {
                owner.listener.onComplete(task);
            }
        }
    }
}
