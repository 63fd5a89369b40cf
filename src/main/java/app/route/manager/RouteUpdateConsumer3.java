package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.core.value.RouteTask;
import app.data.ValueConsumer;
import app.route.plan.PlannedRoute;
import app.route.plan.TripPlan;

/**
 * Marks the planned route ACTIVE and selected, then publishes it as the trip's active route only
 * while routing (restores a trip's previous active state).
 */
public final class RouteUpdateConsumer3 implements ValueConsumer {
	public final ClRouteManagerImpl manager;
	public final TripPlan trip;

	public RouteUpdateConsumer3(final ClRouteManagerImpl manager, final TripPlan trip) {
		this.manager = manager;
		this.trip = trip;
	}

	@Override public final void accept(final Object o) {
		final ClRouteManagerImpl manager = this.manager;
		final TripPlan trip = this.trip;
		final PlannedRoute plannedRoute = (PlannedRoute) o;
		manager.setRouteState2(plannedRoute, RouteTask.RouteTaskState.ACTIVE);
		// Suspension follows activation; reversing the order would apply it to the previous active
		// route.
		manager.setRouteSuspended(plannedRoute, true);
		if (manager.isRouting()) {
			manager.updateActiveRoute(trip, plannedRoute);
		}
	}
}
