/*
 * Matches RouteTask values whose id equals the controller's routeId. routeId is read on every test
 * call, so changes to it take effect at once. The and, not, or and xor combinators wrap this
 * filter through Predicates.
 */
package app.screens;

import java.util.Objects;

import app.core.value.RouteTask;
import app.data.Predicate;
import app.data.Predicates;

public final class IdFilter implements Predicate {
    public final RouteDecisionScreenController target;

    public IdFilter(RouteDecisionScreenController routeDecisionScreenController) {
        this.target = routeDecisionScreenController;
    }

    @Override
    public final boolean test(Object obj) {
        RouteDecisionScreenController controller = this.target;
        // A value that is not a RouteTask fails this cast with ClassCastException, and a null
        // getId() result throws NullPointerException.
        RouteTask routeTask = (RouteTask) obj;
        Objects.requireNonNull(controller);
        return routeTask.getId().equals(controller.routeId);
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
