/*
 * Predicate matching route tasks whose timestamp equals routeId. and, not, or and xor build
 * combined predicates through Predicates, with this one as an operand.
 */
package app.guidance.instructions;

import app.data.Predicate;
import app.data.Predicates;
import app.core.value.RouteTask;

public final class RouteIdFilter implements Predicate {
    public final long routeId;

    @Override // app.data.Predicate
    public final boolean test(Object routeTask) {
        return ((RouteTask) routeTask).getTimestamp() == this.routeId;
    }

    public RouteIdFilter(long routeId) {
        this.routeId = routeId;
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
