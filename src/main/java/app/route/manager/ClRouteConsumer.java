/*
 * Takes a planned route and its plan. It passes each trip-plan summary that does not match that
 * plan to a RouteUpdateConsumer, then reports each other route of the same plan as ready to the
 * route manager, under the trip plan's name.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.common.collections.CollectionUtils;
import app.data.Predicates;
import app.data.ValueConsumer;
import d.a.a.q0.functional.Lists;
import app.route.plan.PlanState;
import app.route.plan.PlannedRoute;
import app.route.plan.TripPlan;

public final class ClRouteConsumer implements ValueConsumer {
    public final ClRouteManagerImpl routeManager;
    public final TripPlan routeSpec;

    public ClRouteConsumer(ClRouteManagerImpl routeManager, TripPlan routeSpec) {
        this.routeManager = routeManager;
        this.routeSpec = routeSpec;
    }

    @Override
    public final void accept(Object value) {
        // The route's own plan drives both passes. The route itself is dropped from the second
        // pass by equals, so it is never reported as ready here.
        PlannedRoute plannedRoute = (PlannedRoute) value;
        PlanState plan = plannedRoute.getPlan();

        // summaries of the trip plan that do not match this route's plan
        CollectionUtils.forEach(
                Lists.filter(routeSpec.getRouteSummaries(),
                        new ItemEqualsFilter(plan).not()),
                new RouteUpdateConsumer(routeManager));

        // routes of the plan other than this route
        CollectionUtils.forEach(
                Lists.filter(plan.getRoutes(),
                        Predicates.not(candidate -> candidate.equals(plannedRoute))),
                route -> routeManager.onRouteReady(routeSpec.getName(), (PlannedRoute) route));
    }
}
