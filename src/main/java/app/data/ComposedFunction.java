package app.data;

import java.io.Serializable;

/**
 * Mapper that applies first and then applies second to that result. Example: if first adds one and
 * second doubles, input 3 gives 8.
 */
public final class ComposedFunction implements Mapper, Serializable {
    public final Mapper first;
    public final Mapper second;

    @Override
    public final Object apply(final Object o) {
        return this.second.apply(this.first.apply(o));
    }

    public ComposedFunction(Mapper first, Mapper second) {
        super();
        this.first = first;
        this.second = second;
    }
}
