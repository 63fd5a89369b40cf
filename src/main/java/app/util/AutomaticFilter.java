/*
 * Stateless predicate that accepts only DistanceUnit.AUTOMATIC; each combinator hands this and the
 * other predicate to the matching Predicates helper.
 */
package app.util;

import app.data.Predicate;
import app.data.Predicates;
import app.settings.SettingsConstants.DistanceUnit;

public final class AutomaticFilter implements Predicate {
    public static final AutomaticFilter INSTANCE = new AutomaticFilter();

    @Override
    public final boolean test(Object t) {
        // A non-DistanceUnit argument throws ClassCastException; null passes the cast and yields
        // false.
        DistanceUnit unit = (DistanceUnit) t;
        return unit == DistanceUnit.AUTOMATIC;
    }

    @Override
    public Predicate and(Predicate other) {
        return Predicates.and(this, other);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicates.or(this, other);
    }

    @Override
    public Predicate xor(Predicate other) {
        return Predicates.xor(this, other);
    }
}
