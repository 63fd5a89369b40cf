/*
 * Keeps a dedicated long-distance EV marker layer in step with route proposals and the active
 * route. The constructor creates the layer and registers two listeners. On an update, each
 * listener clears the earlier markers and, when the relevant route has charging times, calls
 * showRoute. showRoute adds a marker for each charging stop plus a destination marker, and hides
 * the map's own way point, departure and destination icons. clearMarkers restores those icons and
 * hides the layer, and execute unregisters the listeners and clears the layer.
 */
package app.map.defaultmap;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.ProposedRoutePlanningTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.context.RouteDisplay;
import app.core.value.ChargingWaypoint;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.core.value.RoutePlanner;
import app.core.value.TripProposal;
import app.map.v2.MapLayerController;
import app.map.marker.CustomMapMarker;
import app.map.marker.VisibilityMap;
import app.mapview.TrafficFlowSource;
import app.route.overlay.MapLayerType;
import app.route.overlay.MarkerItem;
import app.route.overlay.MarkerLayer;
import app.route.plan.RouteSummary;
import app.util.ChargingThresholds;
import app.util.DebugFlags;
import app.util.EvChargingCategory;
import app.util.Releasable;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the charging stops and the destination of a long distance EV route as extra markers.
 */
public final class RouteVisualController implements Releasable {

    /**
     * Created once in the constructor and shared by every marker this controller adds.
     */
    public final MarkerLayer routeLayer;
    /**
     * Tracks exactly the markers on routeLayer, so clearMarkers removes those and no others.
     */
    public final List<MarkerItem> markers = new ArrayList<MarkerItem>();
    public final RoutePlanningTask routePlanningTask;
    public final CurrentRouteTask currentRouteTask;
    public final ProposedRoutePlanningTask proposedRoutePlanningTask;
    public final ChargingThresholds resourcesProvider;
    public final RouteDisplay defaultMap;
    /**
     * Passed to the proposed route task to ask whether a proposal exists for this origin.
     */
    public final String originTag;

    public RouteVisualController(
            final ChargingThresholds resourcesProvider,
            final RoutePlanningTask routePlanningTask,
            final CurrentRouteTask currentRouteTask,
            final ProposedRoutePlanningTask proposedRoutePlanningTask,
            final RouteDisplay defaultMap,
            final String originTag) {
        this.resourcesProvider = resourcesProvider;
        this.routePlanningTask = routePlanningTask;
        this.currentRouteTask = currentRouteTask;
        this.proposedRoutePlanningTask = proposedRoutePlanningTask;
        this.defaultMap = defaultMap;
        this.originTag = originTag;
        // The RouteDisplay must be a SigDefaultMap whose traffic flow is a MapLayerController, or
        // construction fails with a ClassCastException.
        this.routeLayer = ((MapLayerController) ((SigDefaultMap) defaultMap).mapSession.getTrafficFlow())
                .createNamedLayer(MapLayerType.LONG_DISTANCE_EV_ROUTE);
        // Keep track of route plans to display intermediate charging stops.
        routePlanningTask.addStatusListener(routePlanListener);
        // Keep track of the active route as well.
        currentRouteTask.addRouteListener(activeRouteListener);
    }

    @Override
    public void execute() {
        // The listeners are removed before clearing, so no later callback can add markers again;
        // the layer update then drops the removed markers from the map.
        routePlanningTask.removeStatusListener(routePlanListener);
        currentRouteTask.removeRouteListener(activeRouteListener);
        clearMarkers();
        routeLayer.update();
    }

    public final void clearMarkers() {
        // Restores the map's own icons and hides this layer before removing markers. With an empty
        // list only the visibility changes.
        setWayPointsVisible(true);
        for (final MarkerItem marker : markers) {
            routeLayer.removeMarker(marker);
        }

        // Emptied after the loop, so markers holds nothing when showRoute starts adding.
        markers.clear();
    }

    /**
     * Appends to the existing markers without clearing, so callers run clearMarkers first or the
     * markers would be doubled.
     */
    public final void showRoute(final RouteTask route) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "configVisualStates(), route: " + route;
        }
        final RouteRequest routePlan = route.getRouteOptions();
        final RoutePlanner trip = routePlan.getVehicleProfile();
        // One marker per charging stop of the trip.
        final TrafficFlowSource mapVisualControl = defaultMap.getRouteLayer().getTrafficFlow();
        // The stop's category picks the icon: SLOW, REGULAR and FAST get their power icons, while
        // a null or any other category keeps the generic charging station icon.
        for (final ChargingWaypoint chargingStop: trip.getChargingStops()) {
            final CustomMapMarker marker = ((MapLayerController) mapVisualControl).createCustomMarker(
                    MarkerItem.MarkerIcon.LDEVR_CHARGING_STATION, true, true);
            final EvChargingCategory category = resourcesProvider.categoryForStop(chargingStop.chargingStopInfo);
            if (category != null) {
                switch (category) {
                    case SLOW:
                        marker.setIcon(MarkerItem.MarkerIcon.CHARGING_POWER_SLOW);
                        break;
                    case REGULAR:
                        marker.setIcon(MarkerItem.MarkerIcon.CHARGING_POWER_REGULAR);
                        break;
                    case FAST:
                        marker.setIcon(MarkerItem.MarkerIcon.CHARGING_POWER_FAST);
                        break;
                    default:
                        marker.setIcon(MarkerItem.MarkerIcon.LDEVR_CHARGING_STATION);
                        break;
                }
            } else {
                marker.setIcon(MarkerItem.MarkerIcon.LDEVR_CHARGING_STATION);
            }
            // The waypoint binding and the stop stored as user data let each marker be traced back
            // to its charging stop.
            marker.bind(chargingStop.waypoint);
            marker.setUserData(chargingStop);
            routeLayer.addMarker(chargingStop.waypoint.getCoordinate(), marker, false);
            markers.add(marker);
        }
        // The destination marker is built with the two-argument factory and carries the whole
        // route as user data.
        final MarkerItem destinationMarker = ((MapLayerController) mapVisualControl).createCustomMarker(MarkerItem.MarkerIcon.SELECTED_DESTINATIONPOINT, true);
        final CustomMapMarker cmm = (CustomMapMarker) destinationMarker;
        cmm.bind(routePlan.getEndLocation());
        cmm.setUserData(route);
        routeLayer.addMarker(routePlan.getEndLocation().getCoordinate(), destinationMarker, false);
        markers.add(destinationMarker);
        // The route request is reset only after its end location has been read for the destination
        // marker.
        routePlan.reset();
        // The markers take over from the map's own route icons: this layer is shown and those
        // icons are hidden.
        setWayPointsVisible(false);
    }

    /**
     * Toggles this layer and sets the visibility of the map's own way point, departure and
     * destination icons.
     *
     * @param visible true if the map's own route icons should be visible.
     */
    public final void setWayPointsVisible(final boolean visible) {
        // The layer's visibility is always the opposite of the visibility of the map icons.
        if (visible) {
            routeLayer.hide();
        } else {
            routeLayer.show();
        }
        final TrafficFlowSource mapVisualControl = defaultMap.getRouteLayer().getTrafficFlow();
        final MapLayerController layerController = (MapLayerController) mapVisualControl;
        final TrafficFlowSource.LayerSettings visualState = layerController.getVisualState();
        final VisibilityMap visibilityMap = (VisibilityMap) visualState;
        // The three icon types are written into the controller's visual state map, and the whole
        // state is then handed back through setVisualState2.
        visibilityMap.enabledByType.put(TrafficFlowSource.LayerSettings.MapLayer.WAY_POINTS, visible);
        visibilityMap.enabledByType.put(TrafficFlowSource.LayerSettings.MapLayer.DEPARTURE_ICON, visible);
        visibilityMap.enabledByType.put(TrafficFlowSource.LayerSettings.MapLayer.DESTINATION_ICON, visible);
        layerController.setVisualState2(visualState);
    }

    // 8<-------------------- Listeners --------------------

    /**
     * Listens to the route proposals and shows the charging stops of the first one.
     */
    public final RoutePlanningTask.RouteStatusListener routePlanListener = new RoutePlanningTask.RouteStatusListener() {
        @Override
        public void onStatusChange(final TripProposal proposals) {
            if (DebugFlags.DEBUG_LOGGING) {
                final String message = "onRouteProposals(), proposals: " + proposals;
            }
            // If the proposals are complete and the first one has charging times,
            // then show the charging stops for that route.
            if (proposals.isComplete() && !proposals.routeProposals.isEmpty()) {
                // Only the first proposal is shown, and later proposals in the list are ignored.
                final  RouteTask firstProposal = proposals.routeProposals.get(0).route;
                // If the first proposal has no charging times, the markers already shown stay as
                // they are.
                if (((RouteSummary) firstProposal.getGuidance()).hasChargingTimes()) {
                    clearMarkers();
                    showRoute(firstProposal);
                }
            }
        }
    };

    /**
     * Listens to the active route and shows its charging stops while no route is proposed.
     */
    public final CurrentRouteTask.RouteResultListener activeRouteListener = new CurrentRouteTask.RouteResultListener() {

        @Override
        public void onResult(final RouteTask activeRoute) {
            if (DebugFlags.DEBUG_LOGGING) {
                final String message = "onActiveRoute(), activeRoute: " + activeRoute;
            }
            // A proposal for this origin takes precedence: while one exists the active route is
            // ignored and the proposal's markers stay.
            final boolean hasProposedRoute = proposedRoutePlanningTask.getRouteDetails(originTag) != null;
            if (!hasProposedRoute) {
                clearMarkers();
                // A null active route, or one without charging times, leaves the layer empty after
                // the clear.
                if (activeRoute != null && ((RouteSummary) activeRoute.getGuidance()).hasChargingTimes()) {
                    showRoute(activeRoute);
                }
            }
        }
    };
}
