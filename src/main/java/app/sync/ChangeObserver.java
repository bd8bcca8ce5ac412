/*
 * Android content observer that, on each change notification, refreshes its owning Cache and then
 * calls onUpdate on every registered listener.
 */
package app.sync;

import android.database.ContentObserver;

import java.util.Iterator;

public final class ChangeObserver extends ContentObserver {
    public final Cache owner;

    @Override
    public final void onChange(boolean selfChange) {
        this.owner.refresh();
        // Listeners are iterated under owner.lock, while the refresh above runs before the lock is
        // taken.
        synchronized (this.owner.lock) {
            Iterator it = this.owner.listeners.iterator();
            while (it.hasNext()) {
                ((UpdateListener) it.next()).onUpdate();
            }
        }
    }

    public ChangeObserver(Cache syncCache) {
        super(null);
        this.owner = syncCache;
    }
}
