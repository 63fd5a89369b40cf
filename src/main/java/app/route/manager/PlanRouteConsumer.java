/*
 * Plans a trip update for the trip plan that arrives as the consumed value. It takes the route
 * name from the plan's settings and has the navigation manager compute a maximum detour into the
 * held request's options. It then asks the manager to plan from the plan's origin through its
 * waypoints.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.value.RoutePlanner;
import app.core.value.RouteRequest;
import app.data.Maybe;
import app.data.ValueConsumer;
import app.route.plan.PlanState;
import app.route.plan.TripPlan;
import app.route.plan.TripPlan2;

import java.util.Collections;
import java.util.List;

public final class PlanRouteConsumer implements ValueConsumer {
    public final NavigationManagerImpl navigationManager;
    public final RouteRequest routeRequest;

    public PlanRouteConsumer(NavigationManagerImpl navigationManager, RouteRequest routeRequest) {
        this.navigationManager = navigationManager;
        this.routeRequest = routeRequest;
    }

    @Override
    public final void accept(Object value) {
        TripPlan routeSpec = (TripPlan) value;
        final String routeName = ((TripPlan2) routeSpec.getSettings()).name;
        final Maybe.Something nameMaybe = new Maybe.Something<>(routeName);

        // The options object is changed in place, so the held route request keeps the new maximum
        // detour after this call. routeRequest must be a PlanState and the settings a TripPlan2,
        // or a cast throws.
        final PlanState.PlanOptions options = ((PlanState) routeRequest).getOptions();
        options.setMaxDetour(navigationManager.computeMaxDetour(options));
        List optionsList = Collections.singletonList(options);

        navigationManager.planTripUpdate(
                RoutePlanner.PlanningAction.PLAN, nameMaybe, null, routeSpec.getOrigin(), optionsList,
                routeSpec.getWaypoints());
    }
}
