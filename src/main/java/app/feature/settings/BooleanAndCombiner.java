/*
 * RxJava BiFunction that ANDs two Boolean values; the shared INSTANCE holds no state.
 */
package app.feature.settings;

import io.reactivex.functions.BiFunction;

public final class BooleanAndCombiner implements BiFunction<Boolean, Boolean, Boolean> {
    public static final BooleanAndCombiner INSTANCE = new BooleanAndCombiner();

    public BooleanAndCombiner() {
    }

    @Override
    public final Boolean apply(Boolean first, Boolean second) {
        // A false first value skips unboxing the second, so a null second throws
        // NullPointerException only when first is true.
        return Boolean.valueOf(first.booleanValue() && second.booleanValue());
    }
}
