package app.screens2;

import io.reactivex.functions.BiFunction;
import m0.a.p;

/**
 * Combiner that always returns the left value and ignores the right tick.
 */
public final class LeftValueSelector implements BiFunction {
    public static final LeftValueSelector INSTANCE = new LeftValueSelector();

    @Override
    public final Object N(Object left, Object right) {
        p observable = (p) left;
        Long tick = (Long) right;
        int flags = PaywallScreen2.NO_FLAGS;

        return observable;
    }
}
