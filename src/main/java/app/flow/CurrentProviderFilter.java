/*
 * Predicate matching contacts whose coordinate equals the current coordinate of the held map
 * state.
 */
package app.flow;

import app.core.Location2;
import app.data.Predicate;
import app.data.Predicates;

public final class CurrentProviderFilter implements Predicate {
    public final Location2 mapState;

    public CurrentProviderFilter(Location2 mapState) {
        this.mapState = mapState;
    }

    @Override
    public final boolean test(Object contact) {
        // The map state's coordinate is read on each call, not taken at construction, so results
        // follow later changes to that state. The match is exact equality, not nearness.
        return ((PromptHost.Contact) contact).coordinate.equals(this.mapState.getCoordinate());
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
