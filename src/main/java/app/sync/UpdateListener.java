/*
 * A callback with one no-argument method, which ChangeObserver calls after its cache refreshes.
 */
package app.sync;

public interface UpdateListener {
    void onUpdate();
}
