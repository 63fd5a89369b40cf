/*
 * Subscription predicate that returns false for every non-null subscription; a null argument
 * throws NullPointerException through Objects.requireNonNull. Its combinators build composite
 * predicates through Predicates, passing this instance first, and the shared INSTANCE serves all
 * callers.
 */
package app.subscription;

import app.billing.model.Subscription;
import app.data.Predicate;
import app.data.Predicates;

import java.util.Objects;

public final class AlwaysFalsePredicate implements Predicate<Subscription> {
    public static final AlwaysFalsePredicate INSTANCE = new AlwaysFalsePredicate();

    public AlwaysFalsePredicate() {
        super();
    }

    @Override
    public final boolean test(Subscription subscription) {
        Objects.requireNonNull(subscription);
        return false;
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
