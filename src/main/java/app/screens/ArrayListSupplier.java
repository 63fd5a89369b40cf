/*
 * Supplies a fresh empty ArrayList on each get call. memoize passes this supplier to
 * Lazies.memoize, and INSTANCE is the one shared instance.
 */
package app.screens;

import app.data.LazySupplier;
import app.data.Lazies;

import java.util.ArrayList;

public final class ArrayListSupplier implements LazySupplier {
    public static final ArrayListSupplier INSTANCE = new ArrayListSupplier();

    @Override // app.data.LazySupplier
    public final Object get() {
        return new ArrayList();
    }

    @Override // app.data.LazySupplier
    public LazySupplier memoize() {
        return Lazies.memoize(this);
    }
}
