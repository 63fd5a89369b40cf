/*
 * Consumer bound to a manager and one set of route options. Given a trip plan, it sets the
 * options' maximum detour from the manager's computation, then passes the options to findRoute's
 * result through RouteOptionsApplier, with RouteOptionsFallback given to orElse.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.value.RouteRequest;
import app.data.ValueConsumer;
import app.route.plan.PlanState;
import app.route.plan.TripPlan;

public final class NavigationRequestConsumer implements ValueConsumer {
	public final NavigationManagerImpl manager;
	public final RouteRequest.RouteOptions request;

	public NavigationRequestConsumer(final NavigationManagerImpl manager, final RouteRequest.RouteOptions request) {
		this.manager = manager;
		this.request = request;
	}

	@Override public final void accept(final Object o) {
		final NavigationManagerImpl manager = this.manager;
		final RouteRequest.RouteOptions original = this.request;
		final TripPlan trip = (TripPlan) o;
		// The options must be PlanState.PlanOptions; any other RouteOptions type fails here with
		// ClassCastException.
		final PlanState.PlanOptions request = (PlanState.PlanOptions)original;
		// request and original are the same object, so the applier sees the new detour through
		// both arguments, and so does the fallback.
		request.setMaxDetour(manager.computeMaxDetour(request));
		trip.findRoute().ifPresent(new RouteOptionsApplier(manager, trip, original, request)).orElse(new RouteOptionsFallback(manager, trip, request));
	}
}
