/*
 * Stateless predicate, shared through INSTANCE, that accepts a RouteTask only when its isActive
 * returns false, so filtering with it keeps inactive routes. Its combinators delegate to
 * Predicates with this predicate as the first operand.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.value.RouteTask;
import app.data.Predicate;
import app.data.Predicates;

public final class InactiveRoutePredicate implements Predicate {
    public static final InactiveRoutePredicate INSTANCE = new InactiveRoutePredicate();

    /**
     * A null argument fails with NullPointerException when isActive is called.
     */
    @Override
    public final boolean test(Object obj) {
        RouteTask routeTask = (RouteTask) obj;
        RouteManagerBase.ManagerRegistration managerRegistration = NavigationManagerImpl.MANAGER_DESCRIPTOR;
        return !routeTask.isActive();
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
