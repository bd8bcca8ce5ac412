/*
 * Holds shared empty Iterable and Iterator constants, built once in the static initializer from
 * Collections' empty instances.
 */
package app.sync;

import java.util.Collections;
import java.util.Iterator;

public final class EmptyIterators {
    public static final Iterable<Object> EMPTY_ITERABLE;
    public static final Iterator<Object> EMPTY_ITERATOR;

    static {
        EMPTY_ITERATOR = Collections.emptyIterator();
        EMPTY_ITERABLE = Collections.emptyList();
    }
}
