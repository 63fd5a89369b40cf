/*
 * Predicate over map entries keyed by planned routes. It keeps an entry only when its key's id
 * equals the route id given at construction, and it never reads the entry's value.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.data.Predicate;
import app.data.Predicates;
import app.route.plan.PlannedRoute;

import java.util.Map;

public final class RouteIdFilter implements Predicate {

    public final long routeId;

    public RouteIdFilter(long routeId) {
        this.routeId = routeId;
    }

    @Override
    public final boolean test(Object o) {
        long id = routeId;
        Map.Entry entry = (Map.Entry) o;
        RouteManagerBase.ManagerRegistration managerRegistration = ClRouteManagerImpl.ROUTE_MANAGER_TYPE;
        // An argument that is not a Map.Entry, or whose key is not a PlannedRoute, throws
        // ClassCastException instead of returning false.
        return ((PlannedRoute) entry.getKey()).getId() == id;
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
