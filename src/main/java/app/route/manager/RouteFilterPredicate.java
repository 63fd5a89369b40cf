/*
 * Accepts a RouteTask exactly when the captured NavigationManager reports it as selectable, so the
 * answer follows the manager's state at test time. Its combinators delegate to Predicates with
 * this predicate as the first operand.
 */
package app.route.manager;

import app.core.value.RouteTask;
import app.data.Predicate;
import app.data.Predicates;

public final class RouteFilterPredicate implements Predicate {
    public final NavigationManager manager;

    public RouteFilterPredicate(NavigationManager navigationManager) {
        this.manager = navigationManager;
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
    public final boolean test(Object obj) {
        return this.manager.isRouteSelectable((RouteTask) obj);
    }

    @Override
    public Predicate xor(Predicate other) {
        return Predicates.xor(this, other);
    }
}
