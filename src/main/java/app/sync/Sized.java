/*
 * Declares one method that reports a size as an int.
 */
package app.sync;

public interface Sized {
    int size();
}
