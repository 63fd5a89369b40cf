package app.nav.ui.screens.routebar;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.value.RouteTask;
import app.route.plan.RouteSummary;

import java.util.List;

/**
 * Copies each route summary into the controller's destination and waypoint ETA records and
 * refreshes the ETA panel. A summary item carries the arrival time in its duration and the time
 * zone offset in its length; the first item of the list belongs to the next waypoint.
 */
public final class RouteUpdateListener implements CurrentRouteTask.RouteSummaryListener {
    public final RouteBarController owner;

    public RouteUpdateListener(RouteBarController owner) {
        this.owner = owner;
    }

    @Override
    public final void onSummary(RouteTask routeTask, int remainingDistance, int remainingTime, SummaryItem destination,
                                int routeOffset, int offsetDelta, List<SummaryItem> waypoints) {
        // A time of -1 means no ETA is known yet.
        if (routeTask == null || destination == null || destination.getDuration() == -1L) {
            return;
        }
        RouteBarController.EtaInfo destinationEta = owner.destinationEta;
        destinationEta.distanceRemaining = remainingDistance;
        destinationEta.timeRemaining = remainingTime;
        destinationEta.eta = destination.getDuration();
        destinationEta.timeZone = destination.getLength();
        destinationEta.changed = true;

        RouteBarController.EtaInfo waypointEta = owner.waypointEta;
        RouteSummary summary = (RouteSummary) routeTask.getGuidance();
        if (waypoints != null && !waypoints.isEmpty() && summary != null && !summary.viaPointOffsets.isEmpty()) {
            SummaryItem waypoint = waypoints.get(0);
            waypointEta.distanceRemaining = Math.max(0, summary.viaPointOffsets.get(0) - routeOffset);
            // The waypoint is reached earlier than the destination by the gap between both arrival
            // times (in seconds).
            waypointEta.timeRemaining = Math.max(0, remainingTime - (int) (destination.getDuration() - waypoint.getDuration()));
            waypointEta.eta = waypoint.getDuration();
            waypointEta.timeZone = waypoint.getLength();
            waypointEta.changed = true;
        } else {
            waypointEta.changed = false;
        }
        owner.updateEtaPanel();
    }
}
