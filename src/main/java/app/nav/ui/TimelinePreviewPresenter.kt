/*
 * Turns a tap on a route timeline element into the matching follow-up screen or search.
 * onUsernameChanged resolves the tapped id to its item data and branches on the element kind; most
 * branches look the element up in the home screen's route elements, pack it into an Intent and
 * hand it to launchPreviewScreen. Facility branches instead resolve a horizon segment and pass its
 * POI handle to a listener object that receives this presenter. A position snapshot listener,
 * registered at construction, keeps the last reported position for vehicle restriction taps, and
 * execute() is the path that releases it.
 */
package app.nav.ui

import android.content.Intent
import app.context.AppContext
import app.core.Location2
import app.core.Place2
import app.core.FuelStationWaypoint
import app.location.LocationData
import d.a.a.k.safety.SafetyCamera
import app.traffic.event.TrafficInfo
import app.core.value.TripStatus
import app.horizon.HorizonPoint
import app.horizon.VehicleHorizonSegment
import app.screens.NavTextUtils
import app.map.defaultmap.MapElement.MapElementType
import app.action.SearchScreenUriBuilder
import app.nav.ui.screens.routebar.RouteBarController
import app.screens.MainHomeScreen
import app.tasks.RouteListenerManager
import app.tasks.CurrentRouteTaskImpl
import app.nav.ui.restriction.buildZoneEndPointFromVirtualElementId
import app.route.restriction.ui.RouteElementIdsKt.parseRouteElementId
import app.navview.TimelineItemData
import app.navview.UsernameListener
import app.settings.PreferenceStore
import app.reporting.ScreenHost
import app.util.Action
import app.util.CompositeReleasable
import app.util.DebugFlags
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.appkit.InstructionPreviewScreen
import com.obsatro.navui.appkit.LocationPreviewScreen
import com.obsatro.navui.appkit.RouteDecisionScreen
import com.obsatro.navui.appkit.SearchScreen.ResultsViewMode.ITEMS_ON_MAP
import com.obsatro.navui.appkit.SearchScreen.SearchArea.NEAR_DESTINATION
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask
import com.obsatro.navui.taskkit.route.RouteElementsTask.ActionElement
import com.obsatro.navui.taskkit.route.RouteElementsTask.RouteElementType
import com.obsatro.navui.viewkit.NavTimelineView.TimelineCategory
import com.obsatro.navui.viewkit.NavTimelineView.TimelineElement
import java.util.UUID

/**
 * A presenter that handles timeline interactions.
 */
class TimelinePreviewPresenter(
        private val appKit: AppContext,
        screenHost: RouteBarController.ScreenHost,
        private val timelineElementDataResolver: (String) -> TimelineItemData?,
        private val vehicleHorizonSegmentResolver: (UUID) -> VehicleHorizonSegment?) :
        UsernameListener, Action {

    /**
     * Read once at construction; the global truck setting, by contrast, is read again on each
     * destination tap.
     */
    private val settings: PreferenceStore = appKit.systemPort.getSettings(SETTINGS_NAVUI)

    /**
     * Holds the removal action for the snapshot listener registered in init, so teardown goes
     * through this one object.
     */
    private val callbacks = CompositeReleasable()

    /**
     * The constructor requires screenHost to be a MainHomeScreen at runtime; any other
     * RouteBarController.ScreenHost makes this cast throw a ClassCastException.
     */
    private val routeTask = screenHost as MainHomeScreen

    @JvmField val currentRouteTask = routeTask.currentRoute
    private val currentPositionTask = routeTask.currentPosition
    /**
     * Starts from the last known position and is replaced on every snapshot callback, so a vehicle
     * restriction tap uses the most recent value seen.
     */
    private var currentCountry = currentPositionTask.lastPosition

    init {
        // Kept in a local so the same instance can be passed both to addSnapshotListener and to
        // the removal action below.
        val currentPositionListener = object : CurrentPositionTask.SnapshotListener {
            override fun onLocationReady(country: TripStatus) {
                currentCountry = country
            }
        }
        currentPositionTask.addSnapshotListener(currentPositionListener)
        // Registration is paired with a removal action stored in callbacks, and execute() forwards
        // to callbacks, so the removal is reached only through execute().
        callbacks.track(Action { currentPositionTask.removeSnapshotListener(currentPositionListener) })
    }

    override fun execute() {
        callbacks.execute()
    }

    /**
     * A null location returns before any Intent is built, so callers may pass lookup results
     * straight in; type is optional and is only added when present.
     */
    fun startLocationPreviewScreen(location: Location2?, type: MapElementType?) {
        if (DebugFlags.DEBUG_LOGGING) "startLocationPreviewScreen(), location: $location"
        if (location == null) {
            return
        }
        // The screen's simple class name is used as the Intent action, and SINGLE_TOP keeps a
        // repeated tap from stacking another copy of a screen that is already on top.
        val intent = Intent(LocationPreviewScreen::class.java.simpleName)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (type != null) intent.putExtra(LOCATION_TYPE_EXTRA, type)
        intent.putExtra(BACKGROUND_SEARCH_RESULTS_EXTRA, true)
        intent.putExtra(SAP_ACTION_SOURCE, R.id.preview_screen_route_planned_from_route_bar_source.toString())
        // The location travels as its persistent string form rather than as the object itself.
        intent.putExtra(LOCATION, location.toPersistentString())
        launchPreviewScreen(intent)
    }

    /**
     * Same launch as startLocationPreviewScreen, except the payload is a HorizonPoint stored under
     * a caller-chosen key, which lets vehicle restrictions and low emission zones share this
     * method.
     */
    fun startVehicleRestrictionPreviewScreen(
            horizonPoint: HorizonPoint, type: MapElementType, extraKey: String) {
        if (DebugFlags.DEBUG_LOGGING) {
            "startLocationPreviewScreen(), vehicleRestrictionInfo: $horizonPoint"
        }
        val intent = Intent(LocationPreviewScreen::class.java.simpleName)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra(LOCATION_TYPE_EXTRA, type)
        intent.putExtra(BACKGROUND_SEARCH_RESULTS_EXTRA, true)
        intent.putExtra(SAP_ACTION_SOURCE, R.id.preview_screen_route_planned_from_route_bar_source.toString())
        intent.putExtra(extraKey, horizonPoint)
        launchPreviewScreen(intent)
    }

    /**
     * Every launch in this class ends here; the ScreenHost view model is fetched again on each
     * call rather than cached.
     */
    fun launchPreviewScreen(intent: Intent) {
        val screenStarter = appKit.systemPort.getViewModel(ScreenHost::class.java)
        screenStarter.startIntent(intent)
    }

    /**
     * An id the resolver does not know returns at once; the item's title doubles as the route
     * element id. Branches are tested in order and only the first match runs.
     */
    override fun onUsernameChanged(elementId: String) {
        val element = timelineElementDataResolver(elementId) ?: return
        val routeElementId = element.title

        if (TimelineElement.WAYPOINT == element.timelineElement) {
            if (currentRouteTask.isRunning) {
                val viaPoints = currentRouteTask.allRoutes
                // Waypoint taps act only while the route task is running and has route data;
                // otherwise the tap is ignored.
                if (currentRouteTask.routeData != null) {
                    // get index
                    val elementIndex = (element.title.substring(8)).toInt()
                    if (!viaPoints.isEmpty() && viaPoints.size > elementIndex) {
                        val selectedPoint = viaPoints[elementIndex]
                        // The via-point list, the selected location included, is released only
                        // after the preview screen has been started, because
                        // startLocationPreviewScreen reads the selected location.
                        startLocationPreviewScreen(selectedPoint, MapElementType.ROUTE_VIA)
                        NavTextUtils.deleteLocations(viaPoints)
                    } else if (!viaPoints.isEmpty()) {
                        NavTextUtils.deleteLocations(viaPoints)
                    }
                }
            }
        } else if (TimelineElement.DESTINATION == element.timelineElement) {
            val enableTruckParking = settings.getBoolean(SETTING_FEATURE_PROMOTE_TRUCK_PARKING, false)
            val isTruckVehicle = appKit.systemPort.globalSettings.getBoolean(SETTING_PUBSUB_VEHICLE_TYPE_TRUCK, false)
            // Both switches default to false when unset, so only feature flag on plus truck
            // vehicle gives TRUCK_PARKING; for example flag on and vehicle not a truck searches
            // GENERAL_PARKING near the destination.
            val showTruckParking = enableTruckParking && isTruckVehicle
            (appKit.mapStyle as SearchScreenUriBuilder).buildPoiSearch(
                    appKit, NEAR_DESTINATION, ITEMS_ON_MAP,
                    if (showTruckParking) Place2.PlaceCategory.TRUCK_PARKING
                    else Place2.PlaceCategory.GENERAL_PARKING, null)
                    .execute()
        } else if (TimelineElement.TOLL_ROAD.equals(element.timelineElement)
                || TimelineElement.FERRY == element.timelineElement
                || TimelineElement.CAR_SHUTTLE_TRAIN == element.timelineElement) {
            // A missing element does nothing; a found one must be an ActionElement, since the cast
            // below has no type check before it.
            val routeElement = routeTask.routeElements.findElement(routeElementId)
            if (routeElement != null) {
                val actionElement = routeElement as ActionElement
                // An element without an action opens nothing.
                actionElement.action?.let { routeAction ->
                    val intent = Intent(InstructionPreviewScreen::class.java.simpleName)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra(PARAM_AVOID_SEGMENT, routeAction)
                    intent.putExtra(PARAM_ROUTE_ID, routeAction.duration)
                    // Toll roads, ferries and car shuttle trains all open the same instruction
                    // preview with partial avoidance switched on.
                    intent.putExtra(PARAM_PARTIAL_AVOID, true)
                    launchPreviewScreen(intent)
                }
            }
        } else if (element.timelineElement.isTraffic) {
            val routeElement = routeTask.routeElements.findElement(routeElementId)
            // The type is checked before the cast, so an element with this id but another type is
            // skipped instead of failing the cast.
            if (routeElement != null && routeElement.type === RouteElementType.ROUTE_TRAFFIC_INCIDENT) {
                val incident = routeElement as TrafficInfo
                if (DebugFlags.DEBUG_LOGGING) {
                    "startLocationPreviewScreen(), incident: $incident"
                }
                val type = MapElementType.TRAFFIC
                val intent = Intent(LocationPreviewScreen::class.java.simpleName)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra(LOCATION_TYPE_EXTRA, type)
                intent.putExtra(BACKGROUND_SEARCH_RESULTS_EXTRA, true)
                intent.putExtra(SAP_ACTION_SOURCE, R.id.preview_screen_route_planned_from_route_bar_source.toString())
                intent.putExtra(TRAFFIC_INCIDENT, incident)
                launchPreviewScreen(intent)
            }
        } else if (element.timelineElement.category == TimelineCategory.SPEED_CAMERA) {
            val routeElement = routeTask.routeElements.findElement(routeElementId)
            // As with traffic, a non-camera element with a matching id is skipped rather than
            // cast.
            if (routeElement != null && routeElement.type === RouteElementType.SAFETY_CAM) {
                val safetyLocation = routeElement as SafetyCamera
                if (DebugFlags.DEBUG_LOGGING) {
                    "startLocationPreviewScreen(), safetyLocation: $safetyLocation"
                }
                val type = MapElementType.SAFETY_LOCATION
                val intent = Intent(LocationPreviewScreen::class.java.simpleName)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra(LOCATION_TYPE_EXTRA, type)
                intent.putExtra(BACKGROUND_SEARCH_RESULTS_EXTRA, true)
                intent.putExtra(SAP_ACTION_SOURCE, R.id.preview_screen_route_planned_from_route_bar_source.toString())
                intent.putExtra(SAFETY_LOCATION, safetyLocation)
                launchPreviewScreen(intent)
            }
        } else if (element.timelineElement.isPoi) {
            val routeElement = routeTask.routeElements.findElement(routeElementId)
            // Unlike the traffic and camera branches, there is no type check here; any found
            // element is cast to FuelStationWaypoint.
            if (routeElement != null) {
                startLocationPreviewScreen(routeElement as FuelStationWaypoint, MapElementType.POI)
            }
        } else if (element.timelineElement.category == TimelineCategory.ALTERNATIVE_ROUTE) {
            // The text after the first 3 characters of the title is forwarded unparsed as the
            // alternative route id; parsing, if any, is left to the receiving screen.
            val alternateRouteUuid = (element.title.substring(3))

            val intent = Intent(RouteDecisionScreen::class.java.simpleName)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra(PARAM_ALTERNATIVE_ROUTE_UUID, alternateRouteUuid)
            launchPreviewScreen(intent)
        } else if (element.timelineElement.isHighwayExit) {
            val routeElement = routeTask.routeElements.findElement(routeElementId)
            // Same guard pattern as traffic: only a HIGHWAY_EXIT_INFORMATION element is cast to
            // LocationData.
            if (routeElement != null && routeElement.type === RouteElementType.HIGHWAY_EXIT_INFORMATION) {
                val extraInfo = routeElement as LocationData
                if (DebugFlags.DEBUG_LOGGING) "startLocationPreviewScreen(), HighwayExitInfo: $extraInfo"
                val type = MapElementType.HIGHWAY_EXIT_INFO
                val intent = Intent(LocationPreviewScreen::class.java.simpleName)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra(LOCATION_TYPE_EXTRA, type)
                intent.putExtra(BACKGROUND_SEARCH_RESULTS_EXTRA, true)
                intent.putExtra(SAP_ACTION_SOURCE, R.id.preview_screen_route_planned_from_route_bar_source.toString())
                intent.putExtra(HIGHWAYEXITINFO, extraInfo)
                launchPreviewScreen(intent)
            }
        } else if (element.timelineElement.isFacilityIntersection || element.timelineElement.isFacilityRestArea) {
            // The route element id is parsed to get its segment UUID; a segment unknown to the
            // resolver ends the tap silently.
            val segmentId: UUID = parseRouteElementId(routeElementId).uuid
            val vhSegment = vehicleHorizonSegmentResolver.invoke(segmentId)
            if (vhSegment != null) {
                val poiLocationHandle = vhSegment.poiLocationHandle
                (appKit.taskKit.mapState as RouteListenerManager).resolvePoiLocation2(
                        poiLocationHandle, PoiSelectionListener(this))
            }
        } else if (element.timelineElement.isVehicleRestriction) {
            // The value comes from the snapshot field kept current by the listener registered in
            // init.
            val countryCode = currentCountry.sourceKind
            val horizonPoint = NavTextUtils.resolveRestrictionElement(routeElementId, countryCode, vehicleHorizonSegmentResolver)
            startVehicleRestrictionPreviewScreen(horizonPoint,
                    MapElementType.VEHICLE_RESTRICTION,
                    VEHICLE_RESTRICTION)
        } else if (TimelineElement.TRACK_START == element.timelineElement) {
            val trackStart = routeTask.routeElements.findElement(routeElementId)
            if (trackStart != null && trackStart.type === RouteElementType.TRACK_START) {
                // The route element only confirms the tap; the location shown comes from the
                // planning task's route info, and nothing opens when that info is null.
                val routeRequest = routeTask.routePlanningTask.routeInfo
                if (routeRequest != null) {
                    // The start location is taken into a local before reset() is called on the
                    // request, and that local is what the preview receives.
                    val startLocation = routeRequest.startLocation
                    routeRequest.reset()
                    startLocationPreviewScreen(startLocation, MapElementType.TRACK_START)
                }
            }
        } else if (element.timelineElement.isLowEmissionZone) {
            val horizonPoint = buildZoneEndPointFromVirtualElementId(element.timelineElement,
                    routeElementId,
                    vehicleHorizonSegmentResolver)
            startVehicleRestrictionPreviewScreen(horizonPoint,
                    MapElementType.LOW_EMISSION_ZONE,
                    LOW_EMISSION_ZONE)
        } else if (element.timelineElement.isFacilityTollRoad) {
            val segmentId: UUID = parseRouteElementId(routeElementId).uuid
            val vhSegment = vehicleHorizonSegmentResolver.invoke(segmentId)
            if (vhSegment != null) {
                val poiLocationHandle = vhSegment.poiLocationHandle
                val routeOffset = vhSegment.routeOffset
                // Prefers the route offset and falls back to the path offset only when it is null;
                // for example routeOffset null with pathOffset 1200 passes 1200 to the click
                // handler.
                val tripOffset = routeOffset ?: vhSegment.pathOffset
                (appKit.taskKit.mapState as RouteListenerManager).resolvePoiLocation2(
                        poiLocationHandle, AvoidablePoiClickHandler(this, tripOffset))
            }
        } else if (TimelineElement.CHARGING_STOP.equals(element.timelineElement)
                || TimelineElement.FAST_CHARGING_STOP.equals(element.timelineElement)
                || TimelineElement.SLOW_CHARGING_STOP.equals(element.timelineElement)
                || TimelineElement.REGULAR_CHARGING_STOP.equals(element.timelineElement)) {
            if (currentRouteTask.isRunning) {
                // The current route planner is read here, before the null check on the route on
                // the next line, so that check does not protect this access.
                val chargingWaypoints = (currentRouteTask as CurrentRouteTaskImpl).routeModel.currentRoutePlanner.chargingWaypoints
                if (currentRouteTask.routeData != null) {
                    // get index
                    val elementIndex = (element.title.substring(12)).toInt()
                    if (!chargingWaypoints.isEmpty() && chargingWaypoints.size > elementIndex) {
                        var chargingLocationID = chargingWaypoints[elementIndex].waypoint.toPersistentString()
                        if (chargingLocationID != null) {
                            val type = MapElementType.LDEVR_CHARGING_STOP
                            val intent = Intent(LocationPreviewScreen::class.java.simpleName)
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            intent.putExtra(LOCATION_TYPE_EXTRA, type)
                            intent.putExtra(BACKGROUND_SEARCH_RESULTS_EXTRA, true)
                            intent.putExtra(SAP_ACTION_SOURCE, R.id.preview_screen_route_planned_from_route_bar_source.toString())
                            intent.putExtra(LOCATION, chargingLocationID)
                            // LOCATION and CHARGING_STOP_INFO are both read from the same indexed
                            // waypoint, so the screen receives a matching location and stop
                            // description.
                            intent.putExtra(CHARGING_STOP_INFO, chargingWaypoints[elementIndex].chargingStopInfo)
                            launchPreviewScreen(intent)
                        }
                    }
                }
            }
        } else if (DebugFlags.DEBUG_ELEMENTS) {
            element.timelineElement.name
        }
    }

    companion object {
        /**
         * Name of the settings store read once at construction; it holds the truck parking feature
         * switch.
         */
        private const val SETTINGS_NAVUI = "com.obsatro.navui.settings"
        private const val SETTING_FEATURE_PROMOTE_TRUCK_PARKING = "com.obsatro.navui.setting.feature.promote_truck_parking"
        private const val SETTING_PUBSUB_VEHICLE_TYPE_TRUCK = "com.obsatro.navui.pubsub.vehicletype.truck"

        /**
         * Intent extra keys under which the launches above store their payloads; a key must match
         * the one the screen reading it uses, so renaming one alone separates sender and receiver.
         */
        private const val LOCATION_TYPE_EXTRA = "navui-locationpreviewscreen-location-type"
        private const val BACKGROUND_SEARCH_RESULTS_EXTRA = "navui-enable-background-search-results"
        private const val SAP_ACTION_SOURCE = "navui-appscreen-action-source"
        private const val LOCATION = "navui-appscreen-location"
        private const val TRAFFIC_INCIDENT = "navui-locationpreviewscreen-traffic-incident"
        private const val SAFETY_LOCATION = "navui-locationpreviewscreen-safety-location"
        private const val HIGHWAYEXITINFO = "navui-locationpreviewscreen-highway-exit-info"
        private const val VEHICLE_RESTRICTION = "navui-locationpreviewscreen-vehicle-restriction"
        private const val LOW_EMISSION_ZONE = "navui-locationpreviewscreen-low-emission-zone"
        private const val CHARGING_STOP_INFO = "navui-locationpreviewscreen-charging-stop-info"

        /**
         * Extra keys for the instruction preview and route decision launches, separate from the
         * location preview keys above.
         */
        private const val PARAM_AVOID_SEGMENT = "avoid-segment"
        private const val PARAM_ROUTE_ID = "route-id"
        private const val PARAM_PARTIAL_AVOID = "avoid-part-of-route"
        private const val PARAM_ALTERNATIVE_ROUTE_UUID = "navui-alternativeroute-uuid"
    }
}
