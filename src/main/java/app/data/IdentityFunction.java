/*
 * Mapper that returns its input unchanged; INSTANCE is one shared object for reuse.
 */
package app.data;

import java.io.Serializable;

public final class IdentityFunction implements Mapper, Serializable {
    public static final IdentityFunction INSTANCE = new IdentityFunction();

    @Override
    public final Object apply(final Object o) {
        return o;
    }
}
