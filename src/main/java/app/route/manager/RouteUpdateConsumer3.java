package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.core.value.RoutePlanner;
import app.data.ValueConsumer;
import app.route.plan.PlannedRoute;
import app.route.plan.TripPlan;

/**
 * Makes the planned route active and suspended, then pushes the trip state only while guiding.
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
		final RoutePlanner trip = this.trip;
		final PlannedRoute p1 = (PlannedRoute) o;
		manager.setActiveRoute(p1);
		// Suspension follows activation; reversing the order would apply it to the previous active
		// route.
		manager.setRouteSuspended(p1, true);
		if (manager.isGuiding()) {
			manager.updateTrip(trip.getTripState());
		}
	}
}
