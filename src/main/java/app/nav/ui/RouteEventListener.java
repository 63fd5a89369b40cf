package app.nav.ui;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.value.RoutePlanner;

/**
 * Marks the route as being changed when a stop is inserted or removed, so the route result that
 * follows rebuilds the timeline after the delay.
 */
public final class RouteEventListener implements RoutePlanningTask.RouteModifyListener {
    public final TimelineController timelineController;

    public RouteEventListener(TimelineController timelineController) {
        this.timelineController = timelineController;
    }

    @Override
    public void onInserted(RoutePlanner routePlanner, RoutePlanner.PlanningAction planningAction) {
        this.timelineController.routeActive = true;
    }

    @Override
    public void onRemoved(RoutePlanner routePlanner, RoutePlanner.PlanningAction planningAction) {
        this.timelineController.routeActive = true;
    }
}
