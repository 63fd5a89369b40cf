/*
 * Tests whether a BrareMexTask.Region's state equals one fixed Product. The and, not, or and xor
 * methods pass this predicate to Predicates so it can be combined with others.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;

import app.data.Predicate;
import app.data.Predicates;
import app.map.update.Product;

public final class EqualPredicate implements Predicate {
    public final Product region;

    public EqualPredicate(Product region) {
        this.region = region;
    }

    @Override
    public final boolean test(Object o) {
        // The cast is unchecked, so a non-Region argument throws ClassCastException. The state's
        // own equals decides the match, and the stored product may be null.
        return ((BrareMexTask.Region) o).getState().equals(this.region);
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
