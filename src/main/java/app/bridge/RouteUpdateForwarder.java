/*
 * Route summary listener that packs each callback argument, unchanged and in order, into a new
 * RouteProgressState and sets it on the owning route state, so every summary replaces the previous
 * one entirely.
 */
package app.bridge;

import app.core.value.RouteTask;
import app.route.summary.RouteProgressState;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import java.util.List;

public final class RouteUpdateForwarder implements CurrentRouteTask.RouteSummaryListener {
    public final CurrentRouteState owner;

    @Override
    public final void onSummary(RouteTask task, int offset, int segment, CurrentRouteTask.RouteSummaryListener.SummaryItem type, int primary, int secondary, List distance) {
        this.owner.setValue(new RouteProgressState(task, offset, segment, type, primary, secondary, distance));
    }

    public RouteUpdateForwarder(CurrentRouteState owner) {
        this.owner = owner;
    }
}
