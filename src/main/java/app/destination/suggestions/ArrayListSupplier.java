/*
 * Lazy supplier whose shared instance returns a new, empty ArrayList on every get call.
 */
package app.destination.suggestions;

import app.data.LazySupplier;

import java.util.ArrayList;

public final class ArrayListSupplier implements LazySupplier {
    public static final ArrayListSupplier INSTANCE = new ArrayListSupplier();
    @Override public final Object get() {
        return new ArrayList();
    }
}
