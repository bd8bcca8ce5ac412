package encoding;

import java.io.IOException;

/** A strongly-typed encoder. */
public interface Encoder<TValue, TContext> {
    /** Encodes val into ctx. */
    void encode(TValue val, TContext ctx) throws IOException;
}
