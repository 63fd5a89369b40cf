package app.mapupdate.job;

import app.data.Predicate;
import app.data.Predicates;

/**
 * A predicate that matches package jobs reporting that they are ready to finish. The combinators
 * build compound predicates through the Predicates helpers.
 */
public final class ActiveJobPredicate implements Predicate {
    public static final ActiveJobPredicate INSTANCE = new ActiveJobPredicate();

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
    public final boolean test(Object t) {
        // The argument must be a PackageJob; any other type throws ClassCastException.
        return ((PackageJob) t).isReadyToFinish();
    }

    @Override
    public Predicate xor(Predicate other) {
        return Predicates.xor(this, other);
    }
}
