/*
 * Executor task that passes the task's result to the owner's OnSuccessListener, holding the
 * owner's lock so it never runs alongside another call from that dispatcher.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

public final class SuccessRunnable implements Runnable {
    public final SuccessDispatcher owner;
    public final Task task;

    public SuccessRunnable(SuccessDispatcher owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            if (owner.listener != null) {
                owner.listener.onSuccess(task.getResult());
            }
        }
    }
}
