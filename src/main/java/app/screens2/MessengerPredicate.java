/*
 * Stateless predicate, shared as INSTANCE, that is true when the tested object is a Messenger. The
 * and, or, not and xor methods build combined predicates through Predicates, with this as one
 * operand.
 */
package app.screens2;

import android.os.Messenger;
import android.os.Parcelable;

import app.data.Predicate;
import app.data.Predicates;

public final class MessengerPredicate implements Predicate {
    public static final MessengerPredicate INSTANCE = new MessengerPredicate();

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
    public final boolean test(Object obj) {
        // The object must be null or Parcelable, or the cast throws; null tests false.
        return ((Parcelable) obj) instanceof Messenger;
    }

    @Override
    public Predicate xor(Predicate predicate) {
        return Predicates.xor(this, predicate);
    }
}
