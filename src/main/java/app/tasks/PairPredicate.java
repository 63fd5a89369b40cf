/*
 * Predicate that matches values equal to one fixed Pair; test casts its argument to Pair and uses
 * Pair.equals, and the combinators delegate to Predicates.
 */
package app.tasks;

import android.util.Pair;

import app.data.Predicate;
import app.data.Predicates;

public final class PairPredicate implements Predicate {
    public final Pair pair;

    public PairPredicate(Pair pair) {
        this.pair = pair;
    }

    @Override
    public final boolean test(Object obj) {
        // A non-Pair argument throws ClassCastException and a null argument throws
        // NullPointerException instead of returning false.
        return ((Pair) obj).equals(this.pair);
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
