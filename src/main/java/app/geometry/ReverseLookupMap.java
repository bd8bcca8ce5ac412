/*
 * HashMap from key to value that also keeps reverse, mapping each value back to its key. A
 * collection value is indexed element by element: put("a", [x, y]) records x→a and y→a, and
 * remove("a") drops both. clear, putAll and clone go through these paths, so the two maps stay in
 * step.
 */
package app.geometry;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ReverseLookupMap<K> extends HashMap<K, Object> {
    /**
     * Holds one key per value, the last one put: mapping x under "a" and then under "b" leaves
     * x→b.
     */
    public final Map<Object, K> reverse = new HashMap<Object, K>();

    /**
     * {@inheritDoc}
     */
    @Override
    public void clear() {
        super.clear();
        reverse.clear();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ReverseLookupMap<K> clone() {
        ReverseLookupMap<K> copy = new ReverseLookupMap<K>();
        // Re-puts the shallow HashMap copy into a new instance, so the copy builds its own reverse
        // map instead of sharing this one.
        copy.putAll((Map<? extends K, ?>) super.clone());
        return copy;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object put(K key, Object value) {
        if (value instanceof Collection) {
            // The cast picks the Collection overload at compile time.
            return this.put(key, (Collection) value);
        } else {
            reverse.put(value, key);
            return super.put(key, value);
        }
    }

    /**
     * Maps every element of the collection back to the key.
     */
    public Object put(K key, Collection value) {
        for (Object obj : value) {
            reverse.put(obj, key);
        }
        return super.put(key, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void putAll(Map<? extends K, ?> map) {
        for (Entry<? extends K, ?> entry : map.entrySet()) {
            this.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object remove(Object key) {
        Object val = super.remove(key);
        if (val instanceof Collection) {
            for (Object obj : (Collection) val) {
                reverse.remove(obj);
            }
        } else {
            reverse.remove(val);
        }
        return val;
    }

}
