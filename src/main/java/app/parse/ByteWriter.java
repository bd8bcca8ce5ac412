/*
 * Abstract sink that takes bytes from an array slice; a write may throw IOException.
 */
package app.parse;

import java.io.IOException;

public abstract class ByteWriter {
    public abstract void writeFrom(byte[] buffer, int offset, int bufferLength)
            throws IOException;
}
