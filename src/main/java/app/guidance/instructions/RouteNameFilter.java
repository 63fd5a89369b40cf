/*
 * Predicate matching route tasks whose description equals the given name; the combinators pass
 * this predicate to Predicates.
 */
package app.guidance.instructions;

import app.data.Predicate;
import app.data.Predicates;
import app.core.value.RouteTask;

public final class RouteNameFilter implements Predicate {
    public final String name;

    @Override // app.data.Predicate
    public final boolean test(Object routeTask) {
        return ((RouteTask) routeTask).getDescription().equals(this.name);
    }

    public RouteNameFilter(String name) {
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
