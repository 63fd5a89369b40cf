/*
 * Predicate matching maneuvers whose instruction equals the given name. AlternativeRouteManager
 * uses it to find its queue entry for an alternative route uuid or a route description.
 */
package app.guidance.instructions;

import app.data.Predicate;
import app.data.Predicates;
import app.core.value.Maneuver;

public final class SegmentNameFilter implements Predicate {
    public final String name;

    @Override // app.data.Predicate
    public final boolean test(Object maneuver) {
        return ((Maneuver) maneuver).getInstruction().equals(this.name);
    }

    public SegmentNameFilter(String name) {
        this.name = name;
    }

    @Override // app.data.Predicate
    public Predicate and(Predicate predicate) {
        return Predicates.and(this, predicate);
    }

    @Override // app.data.Predicate
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override // app.data.Predicate
    public Predicate or(Predicate predicate) {
        return Predicates.or(this, predicate);
    }

    @Override // app.data.Predicate
    public Predicate xor(Predicate predicate) {
        return Predicates.xor(this, predicate);
    }
}
