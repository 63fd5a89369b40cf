/*
 * Tests whether a BrareMexTask.Region's state is one of a fixed list of values. Composition goes
 * through Predicates; NotInListPredicate gives the negated test.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;

import app.data.Predicate;
import app.data.Predicates;

import java.util.List;

public final class InListPredicate implements Predicate {
    public final List regions;

    public InListPredicate(List regions) {
        this.regions = regions;
    }

    @Override
    public final boolean test(Object o) {
        // The match relies on the list's contains, which uses element equals. With an empty list
        // no region passes.
        return this.regions.contains(((BrareMexTask.Region) o).getState());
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
