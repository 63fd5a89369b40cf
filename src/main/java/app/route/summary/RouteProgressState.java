/*
 * Immutable snapshot of progress along a route task: position as index and count, the current
 * summary item, remaining distance and time, and the full list of summary items. The constructor
 * only assigns, so every field holds exactly what the caller passed, including the same list
 * object.
 */
package app.route.summary;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.value.RouteTask;

import java.util.List;

public final class RouteProgressState {
	public final RouteTask route;
	public final int index;
	public final int count;
	public final CurrentRouteTask.RouteSummaryListener.SummaryItem currentStep;
	public final int remainingDistance;
	public final int remainingTime;
	public final List<CurrentRouteTask.RouteSummaryListener.SummaryItem> steps;

	/**
	 * remainingTime is the summary's time left, in seconds, beside remainingDistance.
	 */
	public RouteProgressState(RouteTask route, int index, int count, CurrentRouteTask.RouteSummaryListener.SummaryItem currentStep, int remainingDistance, int remainingTime, List<CurrentRouteTask.RouteSummaryListener.SummaryItem> steps) {
		this.route = route;
		this.index = index;
		this.count = count;
		this.currentStep = currentStep;
		this.remainingDistance = remainingDistance;
		this.remainingTime = remainingTime;
		this.steps = steps;
	}
}
