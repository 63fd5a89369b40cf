/*
 * When a planned route result arrives, lets the camera policy react to the route change unless it
 * zooms out at start, map navigation is disallowed or the route overview is active.
 */
package app.map.defaultmap;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.value.RoutePlanner;

public final class RoutePlanningCallback implements RoutePlanningTask.RouteResultListener {
	public final CameraFocusPolicy planner;

	@Override
	public final void onResultReady(RoutePlanner route) {
		// The route value itself is not inspected; only the policy's flags decide.
		if (!this.planner.zoomOutAtStart && this.planner.isMapNavigationAllowed() && !this.planner.routeOverviewActive && this.planner.isMapNavigationAllowed()) {
			this.planner.onRouteChanged();
		}
	}

	public RoutePlanningCallback(CameraFocusPolicy planner) {
		this.planner = planner;
	}
}
