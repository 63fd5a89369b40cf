package app.search.screen

import android.os.Bundle
import android.view.View
import app.context.AppContext
import app.core.TaskContext
import app.core.value.RouteCriteria
import app.core.value.RoutePlanner
import app.core.value.RouteRequest
import app.core.value.TripProposal
import app.map.RouteComparisonMapSession
import app.map.defaultmap.SigDefaultMap
import app.text.quantity.QuantityDescriptor
import app.navigation.guidance.GuidanceLocation
import app.navigation.instruction.drawable.ThemeDrawableDescriptor
import app.navview.Visibility
import app.route.plan.RouteSummary
import app.screens.NavTextUtils
import app.screens.ScreenIds
import app.search.format.convertDeparturePointUri
import app.search3.LocationLite
import app.system.dialog.DialogProvider
import app.system.dialog.SystemDialog
import app.text.ClickListener
import app.ui.descriptor.string.ConcatenatedStringDescriptor
import app.ui.descriptor.string.EmptyStringDescriptor
import app.ui.descriptor.string.ResourceStringDescriptor
import app.ui.descriptor.string.StaticStringDescriptor
import app.ui.descriptor.string.StringDescriptor
import app.ui.descriptor.string.ThemeStringDescriptor
import app.ui.dialog.DialogBuilder
import app.util.Action
import app.util.ChargingThresholds
import app.util.DebugFlags
import app.util.DistanceFormattingUtil
import app.util.DistanceUnit
import app.util.DistanceUnitFormatter
import app.vehicle.profile.VehicleProfile
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.appkit.subscreen.LongDistanceEVRouteSubScreen
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask
import com.obsatro.navui.taskkit.route.RoutePlanningTask
import com.obsatro.navui.taskkit.route.UpdateRouteTask
import com.obsatro.navui.taskkit.route.VehicleProfileTask
import com.obsatro.navui.viewkit.NavLongDistanceEVRouteView
import java.util.ArrayList
import java.util.EnumSet
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class LongDistanceEvRouteScreen(appContext: AppContext) : BaseRouteOptionsScreen<NavLongDistanceEVRouteView,
        NavLongDistanceEVRouteView.LongDistanceEVRouteKey>(
            appContext,
            NavLongDistanceEVRouteView::class.java,
            NavLongDistanceEVRouteView.LongDistanceEVRouteKey::class.java),
        LongDistanceEVRouteSubScreen {

    private val defaultMap = getAppContext().defaultMapComponent.map as SigDefaultMap
    private var routePlanningTask: RoutePlanningTask? = null
    private var updateRouteTask: UpdateRouteTask? = null
    private var currentPositionTask: CurrentPositionTask? = null
    private var vehicleProfileTask: VehicleProfileTask? = null
    private var tripCleanup: Action? = null
    private lateinit var routeComparisonMapSession: RouteComparisonMapSession
    private var confirmDialog: SystemDialog? = null
    private val settings = appContext.systemPort.getSettings("com.obsatro.navui.settings")
    private val distanceSettingsValue = GuidanceLocation.getEnumSettingOrNull(settings, "com.obsatro.navui.setting.Distance", DistanceUnit::class.java)

    private var tripId = ""
    private lateinit var currentDistanceFormatter: DistanceFormattingUtil.FormatterType
    private var currentRoute: RouteRequest? = null
    private var tripPlanningReason: RoutePlanner.PlanningAction? = null
    private var needsReplanning: Boolean = true

    override fun restoreState(bundle: Bundle?) {
        super.restoreState(bundle)
        routeComparisonMapSession = defaultMap.newRouteComparisonMapSession()

        screenModel.addModelCallback(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.DRIVE_BUTTON_CLICK_LISTENER, object: ClickListener {
            override fun onClick(v: View) {
                onDriveButtonClicked()
            }
        })

        screenModel.addModelCallback(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.CANCEL_ROUTE_BUTTON_CLICK_LISTENER, object: ClickListener {
            override fun onClick(v: View) {
                if (!settings.getBoolean("com.obsatro.navui.setting.confirm_manual_ldev_route_planning", true)) {
                    replanRoute()
                } else {
                    (appContext.systemPort.getComponent(DialogProvider::class.java).newBuilder() as DialogBuilder).run dialog@{
                        setMessage(R.string.navui_cancel_ldver_planning)
                        icon = ThemeDrawableDescriptor(R.attr.navui_cancelEvRouteIconBig)
                        setNegativeButton(R.string.navui_cancel_ldver_plan_manual, TaskCancelListener(0, this@LongDistanceEvRouteScreen))
                        setPositiveButton(R.string.navui_continue_ev, TaskCancelListener(1, this@LongDistanceEvRouteScreen))
                        val toggleListener = ManualLdevToggleListener(this@LongDistanceEvRouteScreen)
                        dontShowAgainText = ResourceStringDescriptor(R.string.navui_button_disable_confirmation_screen)
                        dontShowAgainListener = toggleListener
                        confirmDialog = this.show()
                    }
                }
            }
        })
    }

    override fun attachTasks(taskKit: TaskContext) {
        routePlanningTask = taskKit.getService(RoutePlanningTask::class.java)
        updateRouteTask = taskKit.getService(UpdateRouteTask::class.java)
        currentPositionTask = taskKit.getService(CurrentPositionTask::class.java)
        vehicleProfileTask = taskKit.getService(VehicleProfileTask::class.java)

        val statusListener = object : RoutePlanningTask.RouteStatusListener {
            override fun onStatusChange(routeProposal: TripProposal) {
                if (tripId.isEmpty() && routeProposal.proposalType == TripProposal.ProposalType.START) {
                    tripId = routeProposal.tripId
                }
                if (tripId == routeProposal.tripId && routeProposal.routeProposals.size > 0) {
                    val planningTask = routePlanningTask
                    if (planningTask == null || !NavTextUtils.isLongDistanceEvRoutePlanning(planningTask)) {
                        needsReplanning = false
                        navigateBack()
                        return
                    }
                    tripPlanningReason = routeProposal.tripPlanningReason.orNull()
                    if (DebugFlags.DEBUG_LOGGING) {
                        val message = "onRouteProposals: $routeProposal, planning reason: $tripPlanningReason"
                    }

                    with(routeProposal.routeProposals[0]) {
                        currentRoute = route
                        with (route.routeSummary as RouteSummary) {
                            screenModel.putObject(
                                NavLongDistanceEVRouteView.LongDistanceEVRouteKey.ARRIVAL_TIME_VALUE,
                                NavTextUtils.getFormattedArrivalTime(this,
                                    currentPositionTask!!.validTimeZone).toDisplayTime())

                            screenModel.putObject(
                                NavLongDistanceEVRouteView.LongDistanceEVRouteKey.TIME_ZONE_OFFSET,
                                NavTextUtils.getTimeZoneDifference(
                                    currentPositionTask!!.validTimeZone,
                                    destinationTimeZone,
                                    currentPositionTask!!.lastFixTime))

                            val unvisitedChargingStops = chargingTimesOfUnvisitedStops
                            screenModel.putEnum(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.CHARGING_INFO_VISIBILITY, Visibility.GONE)
                            screenModel.putEnum(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.TOTAL_CHARGING_TIME_SECONDARY_VISIBILITY, Visibility.GONE)
                            if (unvisitedChargingStops.size > 0) {
                                screenModel.putEnum(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.CHARGING_INFO_VISIBILITY, Visibility.VISIBLE)
                                val parts = NavTextUtils.getShortDurationParts(unvisitedChargingStops.sum())
                                if (parts.isNotEmpty()) {
                                    screenModel.putObject(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.TOTAL_CHARGING_TIME_PRIMARY, parts[0])
                                    if (parts.size > 1) {
                                        screenModel.putEnum(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.TOTAL_CHARGING_TIME_SECONDARY_VISIBILITY, Visibility.VISIBLE)
                                        screenModel.putObject(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.TOTAL_CHARGING_TIME_SECONDARY, parts[1])
                                    }
                                }
                            }

                            val trafficDelayMillis = this.travelDelay
                            if (trafficDelayMillis > 0) {
                                val parts = NavTextUtils.getShortDurationParts(TimeUnit.SECONDS.convert(trafficDelayMillis.toLong(), TimeUnit.MILLISECONDS).toInt())
                                screenModel.putObject(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.TRAFFIC_DELAY_PRIMARY, parts[0])
                                if (parts.size > 1) {
                                    screenModel.putObject(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.TRAFFIC_DELAY_SECONDARY, parts[1])
                                    screenModel.putEnum(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.TRAFFIC_DELAY_SECONDARY_VISIBILITY, Visibility.VISIBLE)
                                }
                                screenModel.putEnum(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.TRAFFIC_DELAY_VISIBILITY, Visibility.VISIBLE)
                            }

                            val totalDistance =
                                DistanceFormattingUtil.describeDistanceNoSign(DistanceUnitFormatter(), travelDistance,
                                            currentDistanceFormatter, false, false)
                            screenModel.putObject(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.TOTAL_DISTANCE_VALUE, totalDistance)
                        }

                        val items: ArrayList<Any> = ArrayList()
                        val currentLocationChargePercentage = vehicleProfileTask?.getProfile()?.let {
                            StaticStringDescriptor(formatPercent((it as VehicleProfile).currentChargeWh, it))
                        }
                        val totalChargingStops = (route.routeSummary as RouteSummary).chargingTimesOfUnvisitedStops.size.let { if (it > 0) {it} else {null}} ?.let {
                            if (it > 1) {
                                ResourceStringDescriptor(R.string.navui_charging_stops_on_route, it)
                            } else {
                                ResourceStringDescriptor(R.string.navui_charging_stop_on_route, it)
                            }
                        }
                        val currentLocationTime = ResourceStringDescriptor(R.string.navui_current_location)
                        items.add(NavLongDistanceEVRouteView.CurrentLocationData(currentLocationChargePercentage, totalChargingStops, currentLocationTime))

                        val routePlan = route.routePlanCopy
                        val maxRange = vehicleProfileTask?.getProfile()?.let {
                            (it as VehicleProfile).maxChargeWh
                        }
                        val chargingStops = routePlan.trip.unvisitedChargingWayPoints
                        val wayPointsEtas = (route.routeSummary as RouteSummary).wayPointsEtas
                        val chargingStopsData : ArrayList<NavLongDistanceEVRouteView.ChargingStationWayPointInfo> = ArrayList()
                        val startTimeEndTimeSeparator   = appContext.systemPort.applicationContext.getString(
                            R.string.navui_charging_start_end_separator)

                        chargingStops.indices.forEach { counter ->
                            val location = chargingStops[counter].waypoint
                            val displayNameAndAddress = GuidanceLocation.getDisplayNameAndAddress(location,
                                appContext.systemPort.applicationContext.getString(R.string.navui_home_location),
                                appContext.systemPort.applicationContext.getString(R.string.navui_work_location),
                                appContext.systemPort.applicationContext.getString(R.string.navui_unnamed_road))
                            val stopNameText = displayNameAndAddress?.first.toString()
                            val addressText = displayNameAndAddress?.second.toString()
                            val milliseconds = TimeUnit.SECONDS.toMillis(wayPointsEtas[counter].toLong())

                            val stopTimeData = NavTextUtils.createArrivalTime(milliseconds, currentPositionTask!!.validTimeZone).toDisplayTime()

                            val chargeText = computeRatio(chargingStops[counter].chargingStopInfo.startPercentage, maxRange)
                            val endPercent =  computeRatio(chargingStops[counter].chargingStopInfo.endPercentage, maxRange)
                            val chargeTime = GuidanceLocation.roundToMinute(chargingStops[counter].chargingStopInfo.chargingTime).run {
                                QuantityDescriptor(StaticStringDescriptor(this.toInt()), ResourceStringDescriptor(R.string.navui_time_unit_minutes))
                            }
                            val chargingThresholds = ChargingThresholds(appContext.systemPort.settings, appContext.systemPort.applicationContext.resources)

                            val level = chargingThresholds.categoryForStop(chargingStops[counter].chargingStopInfo)

                            val maxPower = chargingStops[counter].chargingStopInfo.maxPower.toFloat()
                            val chargingPowerInfo = level?.let {
                                NavLongDistanceEVRouteView.ChargingPowerInfo(it.markerIcon, maxPower, it.connectorIcon, it.powerFormat)
                            }

                            val item = NavLongDistanceEVRouteView.ChargingStationWayPointInfo(stopNameText, addressText, chargeText.toString(),
                                startTimeEndTimeSeparator, endPercent.toString(), stopTimeData, chargeTime, chargingPowerInfo)

                            if (DebugFlags.DEBUG_UI)
                                item.toString()

                            chargingStopsData.add(item)
                        }
                        routePlan.reset()
                        items.addAll(chargingStopsData)

                        val time = NavTextUtils.getFormattedArrivalTime(route.routeSummary, currentPositionTask!!.validTimeZone)
                        val name = destination.name ?: destination.addressLine1
                        val chargeInfo = vehicleProfileTask?.getProfile()?.let { profile ->
                            route.routePlanCopy.trip.arrivalCharge
                                .transform(DestinationChargeFunction(profile, this@LongDistanceEvRouteScreen, this))
                                .or(null) as StaticStringDescriptor?
                        }
                        items.add(NavLongDistanceEVRouteView.DestinationData(chargeInfo, time.toDisplayTime(), StaticStringDescriptor(name)))

                        val routeSummary = route.routeSummary as RouteSummary
                        val routeDistances = routeSummary.legDistancesInMeters
                        val formattedDistanceNoSign = ArrayList<QuantityDescriptor>(routeDistances.size)
                        for (iD in routeDistances){
                            formattedDistanceNoSign.add(
                                DistanceFormattingUtil.describeDistanceNoSign(DistanceUnitFormatter(),
                                    iD.toInt(), currentDistanceFormatter, false, false))
                        }

                        val routeTimes = routeSummary.legsTimeToTravelInSeconds
                        val formattedTimes = ArrayList<List<QuantityDescriptor>>(routeTimes.size)
                        for (iT in routeTimes){
                            formattedTimes.add(NavTextUtils.getShortDurationParts(iT.toInt()))
                        }
                        val itemsTimeDistance = ArrayList<NavLongDistanceEVRouteView.TimeDistanceItem>()
                        val itemsSize = Math.min(formattedDistanceNoSign.size, formattedTimes.size)
                        for (index in 0 until itemsSize) {
                            itemsTimeDistance.add(
                                NavLongDistanceEVRouteView.TimeDistanceItem(formattedTimes[index], formattedDistanceNoSign[index]))
                        }

                        screenModel.putObject(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.LIST_ITEMS, items.mergeAlternating(itemsTimeDistance))

                        defaultMap.run {
                            if (routeProposal.routeProposals.any { !it.route.isOnRoute }) {
                                hide()
                            }
                            show()
                        }
                        routeComparisonMapSession.showRoutes(route, listOf(route))
                    }
                }
            }
        }

        val resultListener = object : RoutePlanningTask.RouteResultListener {
            override fun onResultReady(routeInfo: RoutePlanner?) {
                if (DebugFlags.DEBUG_LOGGING) {
                    val message = "onTripDeleted: $routeInfo"
                }
                if (tripId == routeInfo?.tripId) {
                    needsReplanning = false
                    navigateBack()
                }
            }
        }

        val routeDataListener = object : RoutePlanningTask.RouteDataListener {
            override fun onRouteData(ri: RouteRequest) {
                ri.routePlanCopy.run {
                    if (tripId == trip.tripId) {
                        needsReplanning = false
                        navigateBack()
                    }
                    reset()
                }
            }
        }

        val modifyListener = object : RoutePlanningTask.RouteModifyListener {
            override fun onInserted(routeInfo: RoutePlanner,
                                    tripPlanningReason: RoutePlanner.PlanningAction) {}

            override fun onRemoved(routeInfo: RoutePlanner,
                                   tripPlanningReason: RoutePlanner.PlanningAction) {
                screenModel.putValueObject(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.FORMATTED_DESTINATION,
                    LocationLite(routeInfo.endLocation).convertDeparturePointUri())
            }
        }
        val optionsListener = object : RoutePlanningTask.RouteOptionsListener {
            override fun onAvoid(route : RouteRequest, failedCriteria: EnumSet<RouteCriteria.RoadType>) {}
            override fun onOptionChanged(routeRequest: RouteRequest, routeSpeedMode: RoutePlanningTask.RouteOptionsListener.RouteSpeedMode, speedPercentage: Int) {}
            override fun onAvoidChanged(speedPercentage: Int, failedCriteria: EnumSet<RouteCriteria.RoadType>) {
                needsReplanning = true
                navigateBack()
            }
        }

        routePlanningTask?.run {
            addStatusListener(statusListener)
            addOptionsListener(optionsListener)
            addResultListener(resultListener)
            addRouteDataListener(routeDataListener)
            addModifyListener(modifyListener)
            routeInfo?.let {
                screenModel.putValueObject(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.FORMATTED_DESTINATION,
                    LocationLite(it.startLocation).convertDeparturePointUri())
            }
        }

        currentPositionTask?.run {
            currentDistanceFormatter = DistanceFormattingUtil.FormatterType.fromUnits(distanceSettingsValue, currentCountry.countryCode)
        }

        screenModel.putStringDescriptor(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.DRIVE_BUTTON_TEXT,
            ThemeStringDescriptor(R.attr.navui_product_addressOptionNavigateHereString))

        tripCleanup = Action {
            updateRouteTask?.execute()
            updateRouteTask = null

            routePlanningTask?.removeStatusListener(statusListener)
            routePlanningTask?.removeOptionsListener(optionsListener)
            routePlanningTask?.removeRouteDataListener(routeDataListener)
            routePlanningTask?.removeResultListener(resultListener)
            routePlanningTask?.execute()
            routePlanningTask = null

            currentPositionTask?.execute()
            currentPositionTask = null

            vehicleProfileTask?.execute()
            vehicleProfileTask = null
        }

    }

    override fun detachTasks(taskKit: TaskContext) {
        tripCleanup?.execute()
    }

    override fun onDestroy() {
        super.onDestroy()
        screenModel.removeModelCallback(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.DRIVE_BUTTON_CLICK_LISTENER, object: ClickListener {
            override fun onClick(v: View) {
                onDriveButtonClicked()
            }
        })
        if (needsReplanning) {
            appContext.newScreenIntent(ScreenIds.replanScreenId()).launch()
        }
        routeComparisonMapSession.destroy()
    }

    fun onDriveButtonClicked() {
        routePlanningTask?.routeInfo?.routes?.firstOrNull()?.run {
            updateRouteTask?.setRouteData(this)
            routeComparisonMapSession.activateRoute(this)
        }
        navigateBack()
    }

    fun QuantityDescriptor?.toDisplayTime(): StringDescriptor =
        this?.run {
            ConcatenatedStringDescriptor(value, StaticStringDescriptor(" "), unit)
        } ?: EmptyStringDescriptor

    fun computeRatio(value : Double, max : Int?) =
        max?.takeIf { it != 0 }?.let {
            (value * 100_000.0).toInt() / it
        } ?: 0

    fun formatPercent(value : Float, vehicleProfile: VehicleProfileTask.VehicleProfile) =
            (value / (vehicleProfile as VehicleProfile).maxChargeWh * 100).roundToInt().toString() + "%"

    fun replanRoute() {
        routePlanningTask?.run {
            routeInfo?.routes?.firstOrNull()?.let { setRoute(it) }
            routeRequest?.endLocation?.let { addWaypoint(it) }
        }
        needsReplanning = true
        navigateBack()
    }
}

// Interleaves both lists, starting with the receiver, and appends whatever is left of the longer one.
private fun <T> List<T>.mergeAlternating(other: List<T>): List<T> {
    val first = this.iterator()
    val second = other.iterator()
    val merged = ArrayList<T>()
    while (first.hasNext() || second.hasNext()) {
        if (first.hasNext()) {
            merged.add(first.next())
        }
        if (second.hasNext()) {
            merged.add(second.next())
        }
    }
    return merged
}
