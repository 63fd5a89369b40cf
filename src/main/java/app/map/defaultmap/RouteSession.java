/*
 * Ties a current route task to the map: on construction it registers a summary listener and a
 * route listener, creates a track task, and adds a track layer plus a destination marker through
 * the map's traffic flow source. The summary listener records in hasProgress whether a summary
 * with remaining distance has arrived.
 */
package app.map.defaultmap;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.ProposedRoutePlanningTask;
import com.obsatro.navui.taskkit.route.TrackTask;

import app.context.AppContext;
import app.core.value.RouteTask;
import app.mapview.TrafficFlowSource;
import app.route.overlay.MapLayerType;
import app.route.overlay.MarkerItem;
import app.route.overlay.MarkerLayer;
import app.map.v2.MapLayerController;

import java.util.List;

public class RouteSession {
	public final CurrentRouteTask currentRouteTask;

	public ProposedRoutePlanningTask proposedPlanningTask;
	public AppContext appContext;
	public final MarkerLayer trackSelection;
	public final MarkerItem destinationPoint;
	public final SigDefaultMap routeHolder;
	/**
	 * Becomes true on the first summary with a positive remaining distance and is never cleared in
	 * this class.
	 */
	public boolean hasProgress;
	public final TrackTask trackTask;

	public RouteSession(AppContext appContext, CurrentRouteTask currentRouteTask,
			ProposedRoutePlanningTask proposedPlanningTask, SigDefaultMap routeHolder) {
		super();
		this.appContext = appContext;
		this.routeHolder = routeHolder;
		this.currentRouteTask = currentRouteTask;
		this.proposedPlanningTask = proposedPlanningTask;

		// The listener fields are declared below, but instance initializers run after super() and
		// before this body, so both are already built when registered here.
		currentRouteTask.addSummaryListener(this.trackingListener);
		currentRouteTask.addRouteListener(this.routeListener);
		this.trackTask = appContext.getStorage().newTask(TrackTask.class);
		TrafficFlowSource trafficFlowSource = routeHolder.mapSession.getTrafficFlow();
		// The traffic flow source must be a MapLayerController or this cast throws
		// ClassCastException.
		MapLayerController mapLayerController = (MapLayerController) trafficFlowSource;
		this.trackSelection = mapLayerController.createNamedLayer(MapLayerType.TRACK);
		this.destinationPoint = mapLayerController.createCustomMarker(MarkerItem.MarkerIcon.SELECTED_TRACKSDESTINATIONPOINT, true);
	}

	public final CurrentRouteTask.RouteSummaryListener trackingListener = new CurrentRouteTask.RouteSummaryListener() {
		@Override
		public void onSummary(RouteTask tripId, int totalTime, int remainingTime, CurrentRouteTask.RouteSummaryListener.SummaryItem delay, int remainingDistance, int traffDelay, List<CurrentRouteTask.RouteSummaryListener.SummaryItem> events) {
			// A summary with zero or negative remaining distance leaves the flag untouched.
			if (!RouteSession.this.hasProgress && remainingDistance > 0) {
				RouteSession.this.hasProgress = true;
			}

		}
	};

	public final CurrentRouteTask.RouteResultListener routeListener = new ActiveRouteListener(this);

}
