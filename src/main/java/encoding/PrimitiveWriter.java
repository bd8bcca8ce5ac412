package encoding;

import java.io.IOException;

/** Primitive writer for a single value. */
public interface PrimitiveWriter {

    /** Adds a boolean value. */
    PrimitiveWriter add(boolean value) throws IOException;

    /** Adds a String value. */
    PrimitiveWriter add(String value) throws IOException;
}
