package app.eta;

import app.data.Mapper;
import app.nav.core.domain.value.Route;
import app.nav.core.domain.value.RoutePlan;
import app.model.StateHolder;
import app.screens.NavTextUtils;
import app.route.segment.RouteSegmentInfo;
import app.route.summary.RouteProgressState;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.viewkit.NavHomeView;

import java.io.Serializable;

/**
 * Picks the segment information for the ETA panel: waypoint progress when it is requested and
 * available, otherwise progress of the route itself.
 */
public final class EtaPanelDetailsMapper implements Mapper<RouteProgressState, RouteSegmentInfo>, Serializable {
  public final StateHolder source;
  public final CurrentPositionTask currentPositionTask;

  public EtaPanelDetailsMapper(final StateHolder source, final CurrentPositionTask currentPositionTask) {
    this.source = source;
    this.currentPositionTask = currentPositionTask;
  }

  @Override
  public RouteSegmentInfo apply(final RouteProgressState routeProgressData) {
    // The holder is untyped, so a state that is not an EtaPanelDetails throws ClassCastException
    // here.
    final NavHomeView.EtaPanelDetails etaPanelDetails = (NavHomeView.EtaPanelDetails) source.value;
    final RouteSegmentInfo segmentInfo;
    // The waypoint information is computed twice; both calls must give the same result for the
    // availability check to hold.
    if (NavHomeView.EtaPanelDetails.SHOW_WAYPOINT == etaPanelDetails
        && NavTextUtils.getWaypointSegmentInfo(routeProgressData, currentPositionTask).isAvailable) {
      segmentInfo = NavTextUtils.getWaypointSegmentInfo(routeProgressData, currentPositionTask);
    } else {
      // Fall back to the progress of the route itself
      final int remainingTime = routeProgressData.remainingTime;
      final int remainingDistance = routeProgressData.remainingDistance;
      final CurrentRouteTask.RouteProgress.StopProgress nextStop = routeProgressData.nextStop;
      final long timestampMillis;
      final int distanceMeters;
      final boolean available;
      final boolean fromCurrentLocationToTrack;
      // Without a next stop the segment is marked unavailable, with a zero timestamp and zero
      // distance, while still carrying the remaining time and distance.
      if (nextStop != null) {
        timestampMillis = nextStop.getTimestampMillis();
        distanceMeters = routeProgressData.nextStop.getDistanceMeters();
        final Route activeRoute = routeProgressData.activeRoute;
        fromCurrentLocationToTrack =
            activeRoute.getPlanningMode() == RoutePlan.PlanningMode.FROM_CURRENT_LOCATION_TO_TRACK;
        available = true;
      } else {
        timestampMillis = 0L;
        distanceMeters = 0;
        available = false;
        fromCurrentLocationToTrack = false;
      }
      segmentInfo = new RouteSegmentInfo(timestampMillis, remainingDistance, remainingTime, distanceMeters,
                                         available, fromCurrentLocationToTrack);
    }
    return segmentInfo;
  }
}
