/*
 * Declares one operation that takes a byte array, an offset and a length and returns a byte array.
 */
package app.sync;

public interface ByteSlicer {
    byte[] sliceBytes(byte[] bytes, int offset, int length);
}
