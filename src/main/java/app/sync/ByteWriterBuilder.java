/*
 * Allocates a fixed-capacity buffer, exposes a ByteWriter over it, and build wraps that buffer as
 * an Output.
 */
package app.sync;

public final class ByteWriterBuilder {

    public final byte[] buffer;
    public final ByteWriter writer;

    public ByteWriterBuilder(int capacity, Allocator byteAllocator) {
        this.buffer = new byte[capacity];
        this.writer = ByteWriter.newInstance(this.buffer);
    }

    public final Output build() {
        // Fails unless spaceLeft() is zero, so callers must write exactly capacity bytes before
        // building.
        if (this.writer.spaceLeft() != 0) {
            throw new IllegalStateException("Did not write as much data as expected.");
        }
        return new ByteArrayResult(this.buffer);
    }

    public final ByteWriter getWriter() {
        return this.writer;
    }
}
