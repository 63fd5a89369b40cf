/*
 * Draws a set of alternative routes on the map for comparison and restores the map state
 * afterwards. The constructor turns the POI and personal-location layers off, and showRoutes()
 * then colours, orders, shows and optionally labels the routes. Map changes that must be undone
 * later are tracked in actionQueue, which runs at the start of each showRoutes() and in execute().
 * activateRoute() keeps one route and hides the rest, while execute() turns the layers back on,
 * hides the inactive routes and clears the stored route list.
 */
package app.routes.comparison2

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask
import app.map.defaultmap.MapColorSchemeController
import app.map.defaultmap.SigDefaultMap
import app.map.v2.MapLayerController
import app.mapview.TrafficFlowSource
import app.mapview.TrafficFlowSource.LayerSettings.MapLayer as Detail
import app.mapview.MapController
import app.screens.NavTextUtils
import app.ui.descriptor.string.TimeAmPmAwareStringDescriptor
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import java.util.TimeZone
import app.map.v2.MapStyleController
import app.mapview.MapViewComponent
import app.route.overlay.RouteHandle
import app.ui.descriptor.string.StaticStringDescriptor
import app.ui.descriptor.string.StringDescriptor
import app.ui.descriptor.string.EmptyStringDescriptor
import app.core.value.PositionSample
import app.core.value.RouteTask
import app.settings.PreferenceStore
import app.util.AssetUri
import app.util.CompositeReleasable
import d.a.a.v.settings.ExtendedSettings
import app.route.plan.RouteSummary
import app.map.marker.VisibilityMap
import java.util.ArrayList
import java.util.EnumSet
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class RouteComparisonController(
    val defaultMap: SigDefaultMap,
    settings: PreferenceStore,
    routeComparisonColors: RouteComparisonColors,
    val currentPositionTask: CurrentPositionTask
) : ExtendedSettings {
    /**
     * Taken from defaultMap.mapSession in init; the two controllers below are cast from its
     * members, so init throws ClassCastException if they are other types.
     */
    @JvmField val mapRenderer: MapViewComponent.MapViewHolder
    @JvmField val mapVisualControl: MapLayerController
    val mapThemeControl: MapStyleController
    val actionQueue = CompositeReleasable()
    val routeColors: RouteColorSelector
    /**
     * Turns on the per-route ETA labels and toll icons in showRoutes() and the label removal in
     * execute(); false when the preference is unset.
     */
    val showRouteLabel: Boolean = settings.getBoolean("com.obsatro.navui.setting.feature.show_route_label_in_comparison_panel", false)
    var selectedRoute: RouteTask? = null
    var routes = emptyList<RouteTask>()

    init {
        mapRenderer = defaultMap.mapSession
        mapVisualControl = mapRenderer.trafficFlow as MapLayerController
        mapThemeControl = mapRenderer.viewportSettings as MapStyleController
        routeColors = RouteColorSelector(routeComparisonColors)
        // Hides POIs and personal locations while the comparison is shown; execute() turns them
        // back on with updateMapLayers(true).
        updateMapLayers(false)
    }

    fun showRoutes(selectedRoute: RouteTask?, allRoutes: List<RouteTask>) {
        this.routes = allRoutes
        this.selectedRoute = selectedRoute
        val hasActiveRoute = allRoutes.any { it.isActive }
        // Runs the undo actions tracked by the previous call first, so repeated calls don't pile
        // up tracked state.
        actionQueue.execute()
        val visualState = mapVisualControl.visualState as VisibilityMap
        // The !! throws if the visibility map has no ACTIVE_ROUTE entry; the layer is written only
        // when the wanted value differs from the current one.
        if (visualState.enabledByType[Detail.ACTIVE_ROUTE]!! != hasActiveRoute) {
            visualState.enabledByType[Detail.ACTIVE_ROUTE] = hasActiveRoute
            mapVisualControl.setVisualState2(visualState)
            actionQueue.track(ActiveRouteToggle(this, hasActiveRoute))
        }
        if (visualState.enabledByType[Detail.DEPARTURE_ICON]!!) {
            visualState.enabledByType[Detail.DEPARTURE_ICON] = false
            mapVisualControl.setVisualState2(visualState)
            actionQueue.track(DepartureIconSetter(this))
        }
        // The selected route always takes the selected colour; the route that held it before gets the colour the selected route had.
        val previousSelectedRoute = routeColors.colorsByRoute.entries.firstOrNull { it.value == routeColors.selectedColor }?.key
        // Example: A held selectedColor and B had palette colour c. A is removed, A gets c and B
        // gets selectedColor. If B had no colour, A stays uncoloured until the palette loop below.
        if (previousSelectedRoute != selectedRoute) {
            routeColors.colorsByRoute.remove(previousSelectedRoute)
            val selectedRouteColor = routeColors.colorsByRoute[selectedRoute]
            if (selectedRouteColor != null && previousSelectedRoute != null) {
                routeColors.colorsByRoute[previousSelectedRoute] = selectedRouteColor
            }
            if (selectedRoute != null) {
                routeColors.colorsByRoute[selectedRoute] = routeColors.selectedColor
            }
        }
        // Routes without a colour get the next one from the palette, cycling through it.
        for (route in allRoutes) {
            if (routeColors.colorsByRoute[route] == null) {
                // Wrapped before indexing, so the counter never indexes past the palette: with 3
                // colours, a count of 3 becomes 0.
                routeColors.routeCount %= routeColors.routeColors.size
                val color = routeColors.routeColors[routeColors.routeCount]
                routeColors.routeCount++
                routeColors.colorsByRoute[route] = color
            }
        }
        val routeOrder = ArrayList<RouteTask>()
        var i = 0
        while (i < routes.size) {
            val route = routes[i]
            val markerColor = routeColors.colorFor(route)
            mapThemeControl.setRouteColorsByRouteHandle(route.timestamp, markerColor)
            // Non-selected routes are pushed to the front and the selected one is appended. For
            // [A, B, C] with B selected, the order is [C, A, B].
            if (selectedRoute == route) routeOrder.add(route)
            else routeOrder.add(0, route)
            mapVisualControl.setRouteVisibility3(route, true)
            i++
        }
        mapVisualControl.setRouteOrder(routeOrder)
        if (showRouteLabel && !routes.isEmpty()) {
            val routesCount = routes.size
            val labelIndex = Ref.IntRef()
            // Shared across the routes, so each route's label gets its own fraction. With 2 routes
            // and a distance of 9000, the first route uses 3000 and the second uses 2/3 of its own
            // distance.
            labelIndex.element = 1
            for (route in routes) {
                val comparisonSummary = route.guidance as RouteSummary
                // Labels are spread along each route at evenly spaced fractions of its length.
                val percentage = comparisonSummary.travelDistance.toDouble() / (routesCount + 1) * labelIndex.element
                labelIndex.element++
                val routeColor = routeColors.colorFor(route)
                val tollIcon = if ((route.guidance as RouteSummary).roadTypes.contains(PositionSample.RoadType.TOLL_ROAD)) {
                    // The selected route uses the plain toll icon and the other routes use the
                    // black variant.
                    if (this.selectedRoute == route) AssetUri("asset://icons@/poi/ic_routebar_tollroad.png")
                    else AssetUri("asset://icons@/poi/ic_routebar_tollroad_black.png")
                } else {
                    null
                }
                val timeDifferenceInMinutes = getTimeDifferenceBetweenRoutes(route)
                // The selected route always gets a difference of 0, so it shows its clock arrival
                // time, as does every route when none is selected. The other routes show a signed
                // duration.
                val etaText: StringDescriptor = if (timeDifferenceInMinutes == 0L) {
                    val arrivalTime = getArrivalTimeDescriptor(route.guidance as? RouteSummary, currentPositionTask.timeZone)
                    if (arrivalTime != null) {
                        arrivalTime
                    } else {
                        EmptyStringDescriptor.EMPTY
                    }
                } else {
                    getTimeDifferenceDescriptor(timeDifferenceInMinutes)
                }
                RouteHandle.create(route.timestamp, etaText, percentage, false, routeColor.padding, routeColor.minZoom, tollIcon)
                    .ifPresent(EtaLabelConsumer<Any>(this, routesCount, Ref.ObjectRef<Any>().apply { element = labelIndex }))
            }
        }
        // The map state is reset only when at least one route has isOnRoute false; camera tracking
        // starts either way.
        if (allRoutes.any { !it.isOnRoute }) {
            defaultMap.resetMapState()
        }
        defaultMap.startCameraTracking()
    }

    fun activateRoute(routeToActivate: RouteTask) {
        // Colours the kept route as ACTIVE and hides every other stored route. Clearing routes
        // afterwards means a later execute() won't hide any of them again.
        defaultMap.setRouteColors2(routeToActivate, MapColorSchemeController.RouteColorType.ACTIVE)
        for (route in this.routes) {
            if (route != routeToActivate) mapVisualControl.setRouteVisibility3(route, false)
        }
        routes = emptyList()
        if (!routeToActivate.isOnRoute) {
            defaultMap.stopCameraTracking()
        }
    }

    /**
     * Order matters: the layers and labels come back, the inactive routes are hidden, and the
     * tracked actions run before the camera is touched and the state is cleared.
     */
    override fun execute() {
        updateMapLayers(true)
        if (showRouteLabel) {
            mapVisualControl.removeDecisionPointHints(TrafficFlowSource.RouteLabel.ETA_LABEL)
        }
        for (route in routes) {
            if (!route.isActive) {
                mapVisualControl.setRouteVisibility3(route, false)
            }
        }
        actionQueue.execute()
        val mapController = defaultMap.cameraController
        mapController.interactive = false
        // activeRouteKnown is set only in FREE camera mode with an auto-scale mode present.
        if (mapController.cameraMode == MapController.MapMode.FREE && mapController.autoScaleMode !== null) {
            mapController.activeRouteKnown = true
        }
        selectedRoute = null
        routes = emptyList()
    }

    fun updateMapLayers(layersEnabled: Boolean) {
        // Reads the current state, toggles both layers and writes the same object back, so other
        // layer flags keep their values.
        val mapLayerState = mapVisualControl.visualState
        for (layer in EnumSet.of(Detail.POIS, Detail.PERSONAL_LOCATIONS)) {
            (mapLayerState as VisibilityMap).setEnabled(layer, layersEnabled)
        }
        mapVisualControl.setVisualState2(mapLayerState)
    }

    private fun getTimeDifferenceBetweenRoutes(alternateRoute: RouteTask): Long {
        val selectedRoute = this.selectedRoute
        return if (selectedRoute != null) {
            val selectedArrivalTime = (selectedRoute.guidance as RouteSummary).arrivalTime
            val alternateArrivalTime = (alternateRoute.guidance as RouteSummary).arrivalTime
            // Each arrival time is cut down to whole minutes before subtracting. For 3600 s and
            // 3300 s this gives 60 − 55 = 5, so the alternate route arrives 5 minutes earlier.
            TimeUnit.SECONDS.toMinutes(selectedArrivalTime) - TimeUnit.SECONDS.toMinutes(alternateArrivalTime)
        } else {
            0L
        }
    }

    /**
     * The arrival time (epoch seconds) as a clock time in the given zone; it is shown as "H:mm" or
     * "h:mm a" after the device setting. Null without a summary.
     */
    private fun getArrivalTimeDescriptor(summary: RouteSummary?, timeZone: TimeZone?): StringDescriptor? {
        if (summary == null) return null
        // Falls back to the device default zone when the position task has no zone.
        val zone = ZoneId.of((timeZone ?: TimeZone.getDefault()).id)
        return TimeAmPmAwareStringDescriptor(Instant.ofEpochSecond(summary.arrivalTime).atZone(zone))
    }

    /**
     * The difference as a signed duration such as "+5 min". A positive difference means the
     * alternate route arrives earlier, so it is shown with a minus sign.
     */
    private fun getTimeDifferenceDescriptor(differenceInMinutes: Long): StringDescriptor {
        // The minutes are negated and turned into seconds: a difference of 5 becomes −300.
        val duration = NavTextUtils.formatSignedDurationWithSign((-differenceInMinutes * 60).toInt(), true)
        return app.ui.descriptor.string.ConcatenatingStringDescriptor(duration.value, StaticStringDescriptor(" "), duration.unit)
    }
}
