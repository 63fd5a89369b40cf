package app.action;

import app.data.Mapper;

/**
 * Adapts a one-argument function object to the Mapper interface by calling its g method.
 */
public final class FunctionAdapter implements Mapper {
    public final o0.v.b.l function;

    public FunctionAdapter(final o0.v.b.l function) {
        this.function = function;
    }

    @Override
    public final Object apply(final Object t) {
        return function.g(t);
    }
}
