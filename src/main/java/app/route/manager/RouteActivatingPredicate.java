/*
 * Accepts a planned route only when the route manager reports its task state as ACTIVATING; the
 * state is looked up on each call.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.core.value.RouteTask;
import app.route.plan.PlannedRoute;

public final class RouteActivatingPredicate implements app.data.Predicate<PlannedRoute> {

    public final ClRouteManagerImpl manager;

    public RouteActivatingPredicate(ClRouteManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final boolean test(PlannedRoute route) {
        return manager.getRouteState(route) == RouteTask.RouteTaskState.ACTIVATING;
    }
}
