/*
 * Turns route progress into the RouteSegmentInfo that the ETA panel displays. If the details state
 * held by source is SHOW_WAYPOINT and NavTextUtils reports a waypoint segment with isStart set,
 * that waypoint segment is returned. Otherwise a new segment is built from the route's own
 * remaining time and distance, plus timing and length taken from the current step when there is
 * one.
 */
package app.eta;

import app.data.Mapper;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.model.StateHolder;
import app.screens.NavTextUtils;
import app.route.segment.RouteSegmentInfo;
import app.route.summary.RouteProgressState;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.viewkit.NavHomeView;

import java.io.Serializable;

public final class EtaPanelDetailsMapper implements Mapper<RouteProgressState, RouteSegmentInfo>, Serializable {
  public final StateHolder source;
  public final CurrentPositionTask currentPositionTask;

  public EtaPanelDetailsMapper(final StateHolder source, final CurrentPositionTask currentPositionTask) {
    this.source = source;
    this.currentPositionTask = currentPositionTask;
  }

  @Override
  public RouteSegmentInfo apply(final RouteProgressState routeProgressData) {
    // The raw StateHolder value is cast. A value of another type throws ClassCastException, while
    // null just fails the SHOW_WAYPOINT test.
    final NavHomeView.EtaPanelDetails etaPanelDetails = (NavHomeView.EtaPanelDetails) source.value;
    final RouteSegmentInfo segmentInfo;
    // Because && short-circuits, the waypoint lookup runs only when SHOW_WAYPOINT is selected.
    if (NavHomeView.EtaPanelDetails.SHOW_WAYPOINT == etaPanelDetails
        && NavTextUtils.getWaypointSegmentInfo(routeProgressData, currentPositionTask).isStart) {
      segmentInfo = NavTextUtils.getWaypointSegmentInfo(routeProgressData, currentPositionTask);
    } else {
      // Fall back to the progress of the route itself
      final int remainingTime = routeProgressData.remainingTime;
      final int remainingDistance = routeProgressData.remainingDistance;
      final CurrentRouteTask.RouteSummaryListener.SummaryItem nextStop = routeProgressData.currentStep;
      final long timestampMillis;
      final int distanceMeters;
      final boolean available;
      final boolean fromCurrentLocationToTrack;
      if (nextStop != null) {
        // This is an absolute epoch-millisecond time: now plus the step duration taken as seconds.
        // The 1000L factor keeps the product in long, so a duration of 90 adds 90000 ms.
        timestampMillis = System.currentTimeMillis() + nextStop.getDuration() * 1000L;
        distanceMeters = routeProgressData.currentStep.getLength();
        // route is dereferenced only on this branch, so it must be non-null whenever currentStep
        // is present.
        final RouteTask activeRoute = routeProgressData.route;
        fromCurrentLocationToTrack =
            activeRoute.getRequestType() == RouteRequest.RouteRequestKind.FROM_CURRENT_LOCATION_TO_TRACK;
        available = true;
      } else {
        // Without a current step the segment is marked unavailable and gets zero timestamp and
        // zero step distance. Remaining time and distance still come from the progress data.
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
