/*
 * Stateless predicate, shared through INSTANCE, that accepts a Location only when getAssignedRoute
 * returns null. Filtering with it keeps locations with no assigned route. Its combinators delegate
 * to Predicates with this predicate as the first operand.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.Location;
import app.data.Predicate;
import app.data.Predicates;

public final class UnassignedRoutePredicate implements Predicate {
    public static final UnassignedRoutePredicate INSTANCE = new UnassignedRoutePredicate();

    @Override
    public final boolean test(Object obj) {
        Location location = (Location) obj;
        RouteManagerBase.ManagerRegistration managerRegistration = NavigationManagerImpl.REGISTRATION;
        return location.getAssignedRoute() == null;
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
