/*
 * Tests whether the argument itself is in a fixed list, unlike InListPredicate, which checks a
 * Region's state. Composition delegates to Predicates.
 */
package app.mapupdate;

import app.data.Predicate;
import app.data.Predicates;

import java.util.List;

public final class RegionSetPredicate implements Predicate {
    public final List regions;

    public RegionSetPredicate(List regions) {
        this.regions = regions;
    }

    @Override
    public final boolean test(Object o) {
        // The element's equals decides membership, and an empty list rejects every argument.
        return this.regions.contains(o);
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
