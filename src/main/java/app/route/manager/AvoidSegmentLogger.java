/*
 * Action that holds one route segment. When DebugFlags.DEBUG_PLANNED_TRIP is set, execute builds a
 * message about avoidRouteSegment being called with a null planned trip for that segment;
 * otherwise it does nothing.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.value.RouteElement;
import app.util.Action;
import app.util.DebugFlags;

public final class AvoidSegmentLogger implements Action {
	public final RouteElement segment;

	public AvoidSegmentLogger(final RouteElement segment) {
		this.segment = segment;
	}

	@Override public final void execute() {
		final RouteElement segment = this.segment;
		RouteManagerBase.ManagerRegistration managerType = NavigationManagerImpl.MANAGER_DESCRIPTOR;
		// Nothing below runs unless the planned-trip debug flag is true.
		if (DebugFlags.DEBUG_PLANNED_TRIP) {
			final StringBuilder sb = new StringBuilder();
			sb.append("Planned trip should not be null while calling avoidRouteSegment(");
			sb.append(segment);
			sb.append(").");
		}
	}
}
