/*
 * Executor task that passes the task's exception to the owner's OnFailureListener, holding the
 * owner's lock so it never runs alongside another call from that dispatcher.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

public final class FailureRunnable implements Runnable {
    public final FailureDispatcher owner;
    public final Task task;

    public FailureRunnable(FailureDispatcher owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            if (owner.listener != null) {
                owner.listener.onFailure(task.getException());
            }
        }
    }
}
