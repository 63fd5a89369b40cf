package app.nav.ui

import com.obsatro.navui.core.Model
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask
import com.obsatro.navui.taskkit.route.CurrentRouteTask
import com.obsatro.navui.taskkit.route.RoutePlanningTask
import com.obsatro.navui.taskkit.search.LocationSearchTask

import app.core.GeoPoint
import app.core.Place
import app.core.async.Job
import app.map.defaultmap.MapElement
import app.screens.MapContextKey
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
    var etaState: EtaUIHandler? = null
    var parkingState: OnStreetParkingUIHandler? = null
    var pendingJob: Job? = null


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
            it.model?.putObject(MapContextKey.MAP_CONTEXT_POPUP_ETA_LABEL_QUANTITY, QuantityDescriptor.EMPTY)
        }
        parkingState?.let {
            it.homeViewModel?.putObject(OnStreetParkingUIHandler.OnStreetParkingKey.ON_STREET_PARKING_PROBABILITY, null)
            it.homeViewModel?.putObject(OnStreetParkingUIHandler.OnStreetParkingKey.ON_STREET_PARKING_PROBABILITY_LABEL, null)
        }
    }

    /**
     * Listener for one planning request; the coordinate is kept to ask for parking probability at
     * that spot.
     */
    inner class RoutePlanningCallback(private val coordinate: GeoPoint) : RoutePlanningTask.PlanningListener {

        override fun onProgress(arg0: Long) {
            // The request is done, so there is nothing left to cancel.
            pendingJob = null
            val localTimeZone = Calendar.getInstance().timeZone
            // Adds the local zone offset to the reported value, turning it into local seconds; for
            // example, 3600 at offset +7200 gives 10800.
            val dest = TimeUnit.MILLISECONDS.toSeconds(localTimeZone.getOffset(System.currentTimeMillis()).toLong()) + arg0
            etaState?.let { eta ->
                // Updates are throttled to the minimum interval of the ETA handler.
                val elapsed = eta.clock() - eta.lastUpdateTime
                val minInterval = EtaUIHandler.MIN_UPDATE_INTERVAL
                // An update arriving inside the minimum interval is delayed by the remaining time;
                // for example, an interval of 1000 ms and 300 ms elapsed gives a 700 ms delay.
                if (elapsed < minInterval) {
                    eta.handler.postDelayed({ eta.updateEta(dest) }, minInterval - elapsed)
                } else {
                    eta.updateEta(dest)
                }
            }
            parkingState?.requestProbability(dest, coordinate)
        }

        override fun onComplete() {
            // After completion, parking is shown as unknown.
            parkingState?.showUnknown()
        }
    }

    companion object {
        private val parkingTypes: EnumSet<Place.PlaceCategory> = EnumSet.of(
            Place.PlaceCategory.GENERAL_PARKING,
            Place.PlaceCategory.PARKING_GARAGE,
            Place.PlaceCategory.PARKING_ROW,
            Place.PlaceCategory.COACH_AND_LORRY_PARKING,
            Place.PlaceCategory.TRUCK_PARKING,
            Place.PlaceCategory.OPEN_PARKING,
            Place.PlaceCategory.PETROL_STATION,
            Place.PlaceCategory.EVS_CHARGING_STATION)

        private val poiTypes: EnumSet<MapElement.Type> = EnumSet.of(
            MapElement.Type.POI,
            MapElement.Type.CUSTOM_PUSH_PIN,
            MapElement.Type.ROUTE_VIA, MapElement.Type.DESTINATION,
            MapElement.Type.RECENT_DESTINATION, MapElement.Type.WORK,
            MapElement.Type.HOME, MapElement.Type.ITEM,
            MapElement.Type.TRACK_DESTINATION, MapElement.Type.FAVORITE)
    }
}
