/*
 * Drives the ETA and on-street-parking labels of the map context popup. Setting uiModel builds the
 * two handlers, requestEstimate starts a route estimate for POI-like elements, and
 * RoutePlanningCallback feeds the estimate into both handlers. The estimate job is kept in
 * pendingJob so that execute, clearTransientState and each new request can cancel it. The callback
 * clears it when progress arrives.
 */
package app.nav.ui

import com.obsatro.navui.core.FilterModel
import com.obsatro.navui.core.Model
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask
import com.obsatro.navui.taskkit.route.CurrentRouteTask
import com.obsatro.navui.taskkit.route.RoutePlanningTask
import com.obsatro.navui.taskkit.search.LocationSearchTask

import app.core.FuelStationWaypoint
import app.core.GeoPoint
import app.core.Location2
import app.core.Place2
import app.core.TaskContext
import app.map.defaultmap.MapElement
import app.screens.MapScreenController.MapContextKey
import app.settings.NavigationHost
import app.settings.PreferenceStore
import app.text.quantity.QuantityDescriptor
import app.util.Action

import java.util.Calendar
import java.util.EnumSet
import java.util.concurrent.TimeUnit

class RoutePlanningController(
    private val routePlanningTask: RoutePlanningTask,
    private val currentRouteTask: CurrentRouteTask,
    private val currentPositionTask: CurrentPositionTask,
    private val locationSearchTask: LocationSearchTask,
    private val settings: PreferenceStore,
    private val systemContext: NavigationHost
) : Action {

    var uiModel: Model<MapContextKey>? = null
        set(value) {
            // Each assignment rebuilds both handlers from the settings read at that moment, and a
            // null model drops both. Later setting changes therefore apply only on the next
            // assignment.
            field = value
            // The handlers write to the popup model; each is made only when its setting is on.
            etaState = if (value != null && settings.getBoolean("com.obsatro.navui.setting.search.show_eta_in_map_context_popup", false))
                EtaLabelController(currentPositionTask, value, systemContext, null, 8) else null
            parkingState = if (value != null && settings.getBoolean("com.obsatro.navui.setting.search.on_street_parking", false))
                OnStreetParkingPresenter(locationSearchTask, FilterModel<OnStreetParkingPresenter.OnStreetParkingKey, MapContextKey>(value, OnStreetParkingPresenter.OnStreetParkingKey::class.java)
                    .addFilter(OnStreetParkingPresenter.OnStreetParkingKey.ON_STREET_PARKING_PROBABILITY, MapContextKey.MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY)
                    .addFilter(OnStreetParkingPresenter.OnStreetParkingKey.ON_STREET_PARKING_PROBABILITY_LABEL, MapContextKey.MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY_LABEL)) else null
        }
    var etaState: EtaLabelController? = null
    var parkingState: OnStreetParkingPresenter? = null
    /**
     * Holds the running estimate request. It is null when none is outstanding or after progress
     * has arrived.
     */
    var pendingJob: TaskContext.Cancelable? = null


    /**
     * Cancels the pending job and forwards to the ETA and parking handlers.
     */
    override fun execute() {
        pendingJob?.cancel()
        etaState?.execute()
        parkingState?.execute()
    }

    /**
     * Cancels the pending job and clears the ETA and parking labels.
     */
    fun clearTransientState() {
        pendingJob?.cancel()
        etaState?.let {
            //prevent any scheduled update coming by the time we reset.
            it.handler.removeCallbacksAndMessages(null)
            // The ETA label is reset to the empty quantity rather than to null.
            it.model?.putObject(MapContextKey.MAP_CONTEXT_POPUP_ETA_LABEL_QUANTITY, QuantityDescriptor.EMPTY)
        }
        parkingState?.let {
            // Both parking keys are nulled so no earlier probability remains visible.
            it.homeViewModel?.putObject(OnStreetParkingPresenter.OnStreetParkingKey.ON_STREET_PARKING_PROBABILITY, null)
            it.homeViewModel?.putObject(OnStreetParkingPresenter.OnStreetParkingKey.ON_STREET_PARKING_PROBABILITY_LABEL, null)
        }
    }

    /**
     * Starts the ETA and parking lookups for the element that the popup shows, only for the
     * POI-like element types; parking, petrol and charging POIs show the parking check as running.
     */
    fun requestEstimate(element: MapElement, location: Location2) {
        // Clearing runs first, so even a non-POI element cancels the earlier request and resets
        // the labels.
        clearTransientState()
        if (!poiTypes.contains(element.type)) {
            return
        }
        // The category is null for any location that is not a fuel station waypoint or that has no
        // times, and then no checking state is shown.
        val category = (location as? FuelStationWaypoint)?.times?.category
        if (category != null && parkingTypes.contains(category)) {
            parkingState?.showChecking()
        }
        pendingJob = routePlanningTask.estimateRoute(location, RoutePlanningCallback(location.coordinate))
    }

    /**
     * Bound to the outer controller so it can clear pendingJob and reach the current handlers when
     * callbacks arrive.
     */
    inner class RoutePlanningCallback(private val coordinate: GeoPoint) : RoutePlanningTask.PlanningListener {

        override fun onProgress(arg0: Long) {
            // The request is done, so there is nothing left to cancel.
            pendingJob = null
            val localTimeZone = Calendar.getInstance().timeZone
            // The arrival value is the local UTC offset in seconds plus arg0. At an offset of +1 h
            // (3,600,000 ms, so 3600 s) and arg0 = 1000, dest is 4600.
            val dest = TimeUnit.MILLISECONDS.toSeconds(localTimeZone.getOffset(System.currentTimeMillis()).toLong()) + arg0
            etaState?.let { eta ->
                // Updates are throttled to the minimum interval of the ETA handler.
                val elapsed = eta.systemTimeProvider.invoke() - eta.lastUpdateTime
                val minInterval = EtaLabelController.oneSecondMillis
                // Updates closer together than the minimum interval are deferred by the remaining
                // time. For example, 300 ms elapsed against a 1000 ms interval posts the update
                // 700 ms later.
                if (elapsed < minInterval) {
                    eta.handler.postDelayed({ eta.updateEtaLabel(dest) }, minInterval - elapsed)
                } else {
                    eta.updateEtaLabel(dest)
                }
            }
            // Parking probability is requested for the same arrival value and the coordinate
            // captured when the request started.
            parkingState?.requestProbability(dest, coordinate)
        }

        override fun onComplete() {
            parkingState?.showUnknown()
        }
    }

    companion object {
        private val parkingTypes: EnumSet<Place2.PlaceCategory> = EnumSet.of(
            Place2.PlaceCategory.GENERAL_PARKING,
            Place2.PlaceCategory.PARKING_GARAGE,
            Place2.PlaceCategory.PARKING_ROW,
            Place2.PlaceCategory.COACH_AND_LORRY_PARKING,
            Place2.PlaceCategory.TRUCK_PARKING,
            Place2.PlaceCategory.OPEN_PARKING,
            Place2.PlaceCategory.PETROL_STATION,
            Place2.PlaceCategory.EVS_CHARGING_STATION)

        /**
         * Element types for which requestEstimate starts an estimate. Any other type only clears
         * the labels.
         */
        private val poiTypes: EnumSet<MapElement.MapElementType> = EnumSet.of(
            MapElement.MapElementType.POI,
            MapElement.MapElementType.CUSTOM_PUSH_PIN,
            MapElement.MapElementType.ROUTE_VIA, MapElement.MapElementType.DESTINATION,
            MapElement.MapElementType.RECENT_DESTINATION, MapElement.MapElementType.WORK,
            MapElement.MapElementType.HOME, MapElement.MapElementType.ITEM,
            MapElement.MapElementType.TRACK_DESTINATION, MapElement.MapElementType.FAVORITE)
    }
}
