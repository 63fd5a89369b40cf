/*
 * Supplies a new empty ArrayList on every get. memoize delegates to Lazies.memoize with this
 * supplier.
 */
package app.content.request;

import app.data.LazySupplier;
import app.data.Lazies;

import java.util.ArrayList;

public final class ListSupplier implements LazySupplier {

    public static final ListSupplier INSTANCE = new ListSupplier();

    @Override
    public LazySupplier memoize() {
        return Lazies.memoize(this);
    }

    @Override
    public final Object get() {
        // Each call returns a distinct list, so callers never share one.
        return new ArrayList<>();
    }
}
