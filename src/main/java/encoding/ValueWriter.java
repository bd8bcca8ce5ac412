package encoding;

import java.io.IOException;

/** Writes field values for an encoder. */
public interface ValueWriter {

    /** Adds a given <code>value</code> associated with the given <code>field</code>. */
    ValueWriter add(FieldDescriptor field, Object value) throws IOException;

    /** Convenience method to add an int field. */
    ValueWriter add(FieldDescriptor field, int value) throws IOException;

    /** Convenience method to add a long field. */
    ValueWriter add(FieldDescriptor field, long value) throws IOException;
}
