/*
 * A Predicate that accepts an object only when it equals a fixed Pair. The and, or, not and xor
 * methods combine it through the Predicates helpers.
 */
package app.tasks;

import android.util.Pair;

import app.data.Predicate;
import app.data.Predicates;

public final class PairPredicate2 implements Predicate {

    public final Pair pair;

    public PairPredicate2(Pair pair) {
        this.pair = pair;
    }

    @Override
    public final boolean test(Object obj) {
        // The cast means a non-Pair argument throws ClassCastException, and a null argument throws
        // NullPointerException. Pair.equals matches when both the first and second elements are
        // equal.
        return ((Pair) obj).equals(pair);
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
