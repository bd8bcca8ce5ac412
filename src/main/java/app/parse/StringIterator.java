/*
 * Passes hasNext and next straight through to the collection's own iterator, while remove always
 * throws, so the collection cannot be changed through it.
 */
package app.parse;

import java.util.Collection;
import java.util.Iterator;

/*A read-only iterator over the strings of a collection. */
public final class StringIterator implements Iterator<String> {
	public Iterator<String> iter;
	public StringIterator(Collection<String> map) {
		iter = map.iterator();
	}
	@Override public final boolean hasNext() {
		return iter.hasNext();
	}
	@Override public final String next() {
		return iter.next();
	}
	@Override public final void remove() {
		throw new UnsupportedOperationException();
	}
}
