/*
 * A singleton predicate over Subscription objects that rejects every input. test casts its
 * argument and throws on null before returning false. The combinators hand this instance to
 * Predicates, so it composes like any other predicate.
 */
package app.screens2;

import java.util.Objects;

import app.billing.model.Subscription;
import app.data.Predicate;
import app.data.Predicates;

public final class AlwaysFalsePredicate implements Predicate {
    public static final AlwaysFalsePredicate INSTANCE = new AlwaysFalsePredicate();

    @Override
    public final boolean test(Object obj) {
        // The cast throws ClassCastException for any non-Subscription argument, and requireNonNull
        // throws for null, so only a non-null subscription reaches the false result.
        Subscription sub = (Subscription) obj;
        Objects.requireNonNull(sub);
        return false;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return Predicates.and(this, predicate);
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
