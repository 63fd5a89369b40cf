/*
 * Updates a RouteSession when a new active-route result arrives. All work is gated on the
 * session's proposed planning task having no route details for the context's origin tag. In that
 * case it clears the progress flag, re-adds the destination marker if it is highlighted, and shows
 * the destination icon layer. For a blocked route that carries options, it then moves the marker
 * to the options' end location and switches the same layer off again.
 */
package app.map.defaultmap;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.Location2;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.mapview.TrafficFlowSource;
import app.util.DebugFlags;
import app.screen.util.ScreenUtilKt;
import app.support.Log2;

import java.util.Objects;

/**
 * Holds the session to update; the listener keeps no other state.
 */
public final class ActiveRouteListener implements CurrentRouteTask.RouteResultListener {
    public final RouteSession policy;

    public ActiveRouteListener(RouteSession routeSession) {
        this.policy = routeSession;
    }

    @Override // com.obsatro.navui.taskkit.route.CurrentRouteTask.RouteResultListener
    public final void onResult(RouteTask routeTask) {
        RouteSession routeSession = this.policy;
        Objects.requireNonNull(routeSession);
        if (DebugFlags.DEBUG_LOGGING) {
            Log2.concat("onActiveRoute(), activeRoute: ", routeTask);
        }
        // When route details exist for the origin tag, the callback only logs and changes nothing.
        if (routeSession.proposedPlanningTask.getRouteDetails(ScreenUtilKt.getOriginTag(routeSession.appContext)) == null) {
            routeSession.hasProgress = false;
            if (routeSession.destinationPoint.isHighlighted()) {
                routeSession.trackSelection.containsMarker(routeSession.destinationPoint);
            }
            SigDefaultMap sigDefaultMap = routeSession.routeHolder;
            TrafficFlowSource.LayerSettings.MapLayer mapLayer = TrafficFlowSource.LayerSettings.MapLayer.DESTINATION_ICON;
            // The layer is shown for every case that gets this far. Only the blocked branch below
            // turns it off again, so the final state depends on whether that branch completes.
            sigDefaultMap.updateAllVisualStates2(mapLayer, true);
            // A null result still keeps the progress reset and the shown layer applied above.
            if (routeTask != null) {
                if (DebugFlags.DEBUG_LOGGING) {
                    Log2.concat("configureTrackVisualState(), activeRoute: ", routeTask);
                }
                // A blocked route puts the marker at its end location and hides the icon layer.
                if (routeTask.isBlocked()) {
                    RouteRequest routeOptions = routeTask.getRouteOptions();
                    if (routeOptions != null) {
                        Location2 location = routeOptions.getEndLocation();
                        routeSession.destinationPoint.bind(location);
                        routeSession.trackSelection.addMarker(location.getCoordinate(), routeSession.destinationPoint, false);
                        // The options are reset after their end location has been used.
                        routeOptions.reset();
                        routeSession.routeHolder.updateAllVisualStates2(mapLayer, false);
                    }
                }
            }
        }
    }
}
