/*
 * Matches route tasks whose replan reason is continuous replanning, and can be combined with other
 * predicates through the Predicates helpers; one shared instance is exposed for reuse.
 */
package app.screens;

import app.core.value.RouteTask;
import app.data.Predicate;
import app.data.Predicates;
import app.nav.ui.RouteCallbacks;

public final class ContinuousReplanningFilter implements Predicate {
    public static final ContinuousReplanningFilter CONTINUOUS_REPLANNING = new ContinuousReplanningFilter();

    @Override // app.data.Predicate
    public final boolean test(Object obj) {
        // The cast is unchecked, so any object that is not a RouteTask makes test throw
        // ClassCastException.
        RouteTask task = (RouteTask) obj;
        RouteCallbacks.RouteValues routeValues = RouteDecisionScreenController.ROUTE_VALUES;
        return task.getReplanReason() == RouteTask.ReplanReason.CONTINUOUS_REPLANNING;
    }

    /**
     * Each combinator wraps this instance with a Predicates helper, always passing this as the
     * first operand.
     */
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
