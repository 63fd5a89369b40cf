/*
 * Rx mapping function that returns the logical negation of a Boolean, so true maps to false and
 * false to true.
 */
package app.feature.settings;

public final class BooleanNegator implements io.reactivex.functions.Function {
    public static final BooleanNegator INSTANCE = new BooleanNegator();

    @Override
    public final Object apply(Object it) {
        return Boolean.valueOf(!((Boolean) it).booleanValue());
    }
}
