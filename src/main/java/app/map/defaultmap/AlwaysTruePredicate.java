/*
 * A predicate over route tasks whose test accepts every task, null included, after checking that
 * its controller reference is non-null. The and, or, not and xor combinators delegate to
 * Predicates so it can be composed with other predicates.
 */
package app.map.defaultmap;

import app.core.value.RouteTask;
import app.data.Predicate;
import app.data.Predicates;

import java.util.Objects;

public final class AlwaysTruePredicate implements Predicate<RouteTask> {
    public final SigDefaultMap controller;

    public AlwaysTruePredicate(SigDefaultMap sigDefaultMap) {
        this.controller = sigDefaultMap;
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
    public final boolean test(RouteTask routeTask) {
        // A null controller makes test throw NullPointerException instead of returning true.
        Objects.requireNonNull(this.controller);
        return true;
    }

    @Override // app.data.Predicate
    public Predicate xor(Predicate predicate) {
        return Predicates.xor(this, predicate);
    }
}
