/*
 * Stateless predicate, shared through INSTANCE, that accepts a RouteLeg when isCompleted() reports
 * true. The combinator methods hand off to Predicates to build composite predicates.
 */
package app.route;

import com.obsatro.welnenix.navigation.RouteLeg;

import app.data.Predicate;
import app.data.Predicates;

public final class LegCompletedPredicate implements Predicate {
    public static final LegCompletedPredicate INSTANCE = new LegCompletedPredicate();

    @Override
    public Predicate and(Predicate predicate) {
        return Predicates.and(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // Input must be a RouteLeg, and anything else throws ClassCastException.
        return ((RouteLeg) obj).isCompleted();
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return Predicates.or(this, predicate);
    }

    @Override
    public Predicate xor(Predicate predicate) {
        return Predicates.xor(this, predicate);
    }
}
