/*
 * Consumer bound to a manager and a target waypoint. Given a trip plan, it drops the via points
 * that come before the target and asks the manager to replan with the rest. The update uses a copy
 * of the primary route's options with zero maximum detour, plus the plan's name and origin, under
 * REMOVE_PREVIOUS_WAYPOINTS.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.Location2;
import app.core.value.RoutePlanner;
import app.core.value.RouteRequest;
import app.data.Maybe;
import app.data.ValueConsumer;
import app.route.plan.PlanState;
import app.route.plan.TripPlan;
import app.route.plan.TripPlan2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RemoveWaypointsConsumer implements ValueConsumer {
	public final NavigationManagerImpl manager;
	public final Location2 route;

	public RemoveWaypointsConsumer(final NavigationManagerImpl manager, final Location2 route) {
		this.manager = manager;
		this.route = route;
	}

	@Override public final void accept(final Object o) {
		final NavigationManagerImpl manager = this.manager;
		final Location2 route = this.route;
		final TripPlan plan = (TripPlan) o;
		// The via points are copied into a fresh list, so the subList clear below edits only this
		// copy.
		final ArrayList waypoints = new ArrayList<>(manager.getViaPoints(plan));
		final ArrayList passed = new ArrayList<>();
		// Collects waypoints up to, but not including, the first one equal to the target. Example:
		// via points A, B, T, C with target T collect A and B, which leaves T, C. If the target is
		// absent, every waypoint is collected and all of them are removed.
		for (final Location2 waypoint : (ArrayList<Location2>) waypoints) {
			if (waypoint.equals(route)) {
				break;
			}
			passed.add(waypoint);
		}
		// Only the leading collected waypoints are dropped, so duplicates of an earlier waypoint
		// placed after the target remain.
		waypoints.subList(0, passed.size()).clear();
		// Requires the plan to have a primary route. The options are copied, so the zero detour
		// set next does not touch that route's own options.
		final RouteRequest.RouteOptions options = plan.getPrimaryRoute().get().getOptions().copy();
		options.setMaxDetour(0);
		final List singletonList = Collections.singletonList(options);
		// The plan's settings must be TripPlan2. Its name is wrapped in Maybe.Something and sent
		// with a null third argument.
		final String name = ((TripPlan2)plan.getSettings()).name;

		final Maybe.Something sign = new Maybe.Something<>(name);
		manager.planTripUpdate(RoutePlanner.PlanningAction.REMOVE_PREVIOUS_WAYPOINTS, sign, null, plan.getOrigin(), singletonList, waypoints);
	}
}
