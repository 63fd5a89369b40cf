/*
 * Shared stateless BiFunction that casts its arguments to Notification and Long and returns the
 * Notification unchanged, dropping the Long. A wrongly typed argument throws ClassCastException.
 */
package app.screens2;

import io.reactivex.functions.BiFunction;
import io.reactivex.Notification;

public final class LeftValueSelector implements BiFunction {
    public static final LeftValueSelector INSTANCE = new LeftValueSelector();

    @Override
    public final Object apply(Object left, Object right) {
        Notification observable = (Notification) left;
        Long tick = (Long) right;
        int flags = PaywallScreen2.NO_FLAGS;

        return observable;
    }
}
