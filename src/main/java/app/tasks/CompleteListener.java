package app.tasks;

/**
 * Listener notified when a {@link Task} completes, whether or not it was successful.
 */
public interface CompleteListener<ResultT> {
}
