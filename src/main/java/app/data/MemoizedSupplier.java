/*
 * Wraps a supplier so that once its delegate returns, later calls reuse that result, null
 * included; a delegate that throws is tried again on the next call. The fields are transient, so a
 * deserialized copy calls the delegate again.
 */
package app.data;

import java.io.Serializable;
import java.util.Objects;
import java.util.function.Supplier;

import javax.annotation.CheckForNull;

public final class MemoizedSupplier implements Serializable, Supplier {
    public transient volatile boolean initialized;
    @CheckForNull
    public transient Object value;
    public final Supplier delegate;

    public MemoizedSupplier(Supplier delegate) {
        Objects.requireNonNull(delegate);
        this.delegate = delegate;
    }

    @Override
    public final String toString() {
        Object supplier = this.delegate;
        if (this.initialized) {
            supplier = "<supplier that returned " + String.valueOf(this.value) + ">";
        }
        return "Suppliers.memoize(" + supplier.toString() + ")";
    }

    @Override
    public final Object get() {
        if (!this.initialized) {
            synchronized (this) {
                // Rechecked under the lock so that racing threads don't both call the delegate.
                if (!this.initialized) {
                    Object obj = this.delegate.get();
                    this.value = obj;
                    // Set after value, so an unlocked reader that sees true through this volatile
                    // write also sees value.
                    this.initialized = true;
                    return obj;
                }
            }
        }
        return this.value;
    }
}
