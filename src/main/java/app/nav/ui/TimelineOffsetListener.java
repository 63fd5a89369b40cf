/*
 * Route summary listener that keeps the timeline controller's route offset in step with the latest
 * summary.
 */
package app.nav.ui;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.viewkit.NavHomeView;

import app.core.value.RouteTask;

import java.util.List;

public final class TimelineOffsetListener implements CurrentRouteTask.RouteSummaryListener {

    public final TimelineController owner;

    public TimelineOffsetListener(TimelineController owner) {
        this.owner = owner;
    }

    @Override
    public final void onSummary(RouteTask routeTask, int length, int timeToArrival, CurrentRouteTask.RouteSummaryListener.SummaryItem item, int distance, int durationToTrafficItem, List summaryItems) {
        TimelineController controller = this.owner;
        if (routeTask != null) {
            controller.currentOffset = distance;
            controller.homeModel.putInt(NavHomeView.HomeViewAttribute.TIMELINE_ROUTE_OFFSET, distance);
            controller.updateNextDistance();
        }
    }
}
