package app.nav.ui;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import java.util.EnumSet;

import app.core.value.PositionSample;
import app.core.value.RouteTask;

/**
 * Hands the route that comes with a changed route option or avoidance to the timeline's route
 * result listener, so the timeline is rebuilt for it.
 */
public final class RoutePlanningListener implements RoutePlanningTask.RouteOptionsListener {
    public final TimelineController timelineController;
    public final CurrentRouteTask.RouteResultListener resultListener;

    public RoutePlanningListener(TimelineController timelineController, CurrentRouteTask.RouteResultListener resultListener) {
        this.timelineController = timelineController;
        this.resultListener = resultListener;
    }

    @Override
    public void onAvoid(RouteTask routeTask, EnumSet<PositionSample.RoadType> avoids) {
        this.resultListener.onResult(routeTask);
    }

    @Override
    public void onAvoidChanged(int avoidMap, EnumSet<PositionSample.RoadType> avoids) {
        // No route comes with this event.
    }

    @Override
    public void onOptionChanged(RouteTask routeTask, RoutePlanningTask.RouteOptionsListener.RouteSpeedMode mode, int value) {
        this.resultListener.onResult(routeTask);
    }
}
