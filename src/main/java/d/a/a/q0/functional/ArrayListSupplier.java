/*
 * A stateless singleton supplier whose get returns a new empty ArrayList on each call; memoize
 * wraps it through Lazies.memoize.
 */
package d.a.a.q0.functional;

import app.data.LazySupplier;
import app.data.Lazies;

import java.util.ArrayList;

public final class ArrayListSupplier implements LazySupplier {

    public static final ArrayListSupplier INSTANCE = new ArrayListSupplier();

    @Override
    public LazySupplier memoize() {
        return Lazies.memoize(this);
    }

    @Override
    public final Object get() {
        return new ArrayList<>();
    }
}
