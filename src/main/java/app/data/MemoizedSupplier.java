/*
 * LazySupplier that asks its source on the first get, caches the result, and returns that cached
 * value on every later get.
 */
package app.data;

import app.util.Preconditions;

public class MemoizedSupplier implements LazySupplier {
    public final LazySupplier source;
    public Object value;

    @Override
    public Object get() {
        // Null means not yet computed, so a null from the source goes to requireNonNull and is
        // never cached.
        if (this.value == null) {
            Object v = this.source.get();
            Preconditions.requireNonNull(v);
            this.value = v;
        }

        return this.value;
    }

    @Override
    public LazySupplier memoize() {
        return Lazies.memoize(this);
    }

    public MemoizedSupplier(LazySupplier source) {
        super();
        this.source = source;
        this.value = null;
    }
}
