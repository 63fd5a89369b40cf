/*
 * Shows a long-distance electric-vehicle route plan. When attached it binds task services and
 * listens to the route planning task. Each proposal for the tracked trip becomes screen-model
 * values (arrival time, time-zone difference, charging and traffic totals, total distance) plus a
 * list that alternates stop rows with leg time/distance rows. restoreState must run first, because
 * it creates the map comparison session used by the listeners, the button handlers and onDestroy.
 * attachTasks stores the task handles and builds a cleanup action, which detachTasks runs to
 * unregister the listeners and release the tasks. The needsReplanning flag, set before
 * navigateBack, decides whether onDestroy reopens the route comparison screen.
 */
package app.search.screen

import android.os.Bundle
import android.view.View
import app.screens.AppContext
import app.core.TaskContext
import app.core.value.PositionSample
import app.core.value.RouteTask
import app.core.value.RouteKey
import android.content.Intent
import android.text.format.DateFormat
import app.kit.MapPresenter
import app.reporting.ScreenHost
import app.reporting.SettingsProvider
import app.screen.NavUtils
import app.settings.SettingsConstants
import app.task2.TaskHandle
import app.ui.descriptor.string.ConcatenatingStringDescriptor
import app.util.DistanceFormatter
import com.obsatro.navui.appkit.subscreen.RouteComparisonSubScreen
import java.util.TimeZone
import app.core.value.RoutePlanner
import app.core.value.RouteRequest
import app.core.value.TripProposal
import app.routes.comparison2.RouteComparisonController
import app.map.defaultmap.SigDefaultMap
import app.text.quantity.QuantityDescriptor
import app.navigation.guidance.GuidanceLocation
import app.navigation.instruction.drawable.ThemeDrawableDescriptor
import app.navview.Visibility2
import app.route.plan.RouteSummary
import app.screens.NavTextUtils
import app.search3.LocationLite
import app.text.ClickListener
import app.ui.descriptor.string.EmptyStringDescriptor
import app.ui.descriptor.string.ResourceStringDescriptor
import app.ui.descriptor.string.StaticStringDescriptor
import app.ui.descriptor.string.StringDescriptor
import app.ui.descriptor.string.ThemeStringDescriptor
import app.ui.dialog.DialogBuilder
import app.util.Action
import app.util.ChargingThresholds
import app.util.DebugFlags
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

/**
 * Combines the base route options screen, typed to the long-distance EV view and its key enum,
 * with the LongDistanceEVRouteSubScreen contract.
 */
class LongDistanceEvRouteScreen(appContext: AppContext) : BaseRouteOptionsScreen<NavLongDistanceEVRouteView,
        NavLongDistanceEVRouteView.LongDistanceEVRouteKey>(
            appContext,
            NavLongDistanceEVRouteView::class.java,
            NavLongDistanceEVRouteView.LongDistanceEVRouteKey::class.java),
        LongDistanceEVRouteSubScreen {

    /**
     * Construction throws ClassCastException if the route state is not a MapPresenter or its map
     * is not a SigDefaultMap.
     */
    private val defaultMap = (appContext.routeState as MapPresenter).map as SigDefaultMap
    /**
     * These task handles are filled in attachTasks and set to null by tripCleanup, so every use
     * goes through ?. or !!; after detach, the ?. uses do nothing.
     */
    private var routePlanningTask: RoutePlanningTask? = null
    private var updateRouteTask: UpdateRouteTask? = null
    private var currentPositionTask: CurrentPositionTask? = null
    private var vehicleProfileTask: VehicleProfileTask? = null
    /**
     * Built at the end of attachTasks so that it captures the listener objects created there,
     * which it needs in order to remove them.
     */
    private var tripCleanup: Action? = null
    /**
     * Created in restoreState; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var routeComparisonMapSession: RouteComparisonController
    /**
     * Holds the handle returned by the confirmation dialog's show(); it is set only when the
     * cancel button opens that dialog.
     */
    @JvmField
    var confirmDialog: TaskHandle? = null
    @JvmField
    val settings = appContext.systemPort.getSettings("com.obsatro.navui.settings")
    /**
     * Null when the distance setting is absent; it is read once at construction and passed to
     * DistanceFormatterType.fromUnits together with the position source kind.
     */
    private val distanceSettingsValue = NavUtils.getEnumSettingOrNull(settings, "com.obsatro.navui.setting.Distance", SettingsConstants.DistanceUnit::class.java)

    /**
     * Stays empty until the first START proposal arrives; after that, only events carrying this
     * trip id are acted on.
     */
    private var tripId = ""
    /**
     * Assigned in attachTasks only when a CurrentPositionTask is available; the status listener
     * reads it for every distance it formats.
     */
    private lateinit var currentDistanceFormatter: DistanceFormatter.DistanceFormatterType
    private var currentRoute: RouteTask? = null
    private var tripPlanningReason: RoutePlanner.PlanningAction? = null
    /**
     * Read in onDestroy, where true reopens the route comparison screen; listeners that close the
     * screen because the trip ended set it to false first.
     */
    private var needsReplanning: Boolean = true

    override fun restoreState(bundle: Bundle?) {
        super.restoreState(bundle)
        // The session is built from the default map's settings, selected route colours and current
        // position; it is later fed by showRoutes and activateRoute, and released by execute in
        // onDestroy.
        routeComparisonMapSession = RouteComparisonController(defaultMap, defaultMap.settings, defaultMap.selectedRouteColors, defaultMap.currentPosition)

        screenModel.addModelCallback(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.DRIVE_BUTTON_CLICK_LISTENER, object: ClickListener {
            override fun onClick(v: View?) {
                onDriveButtonClicked()
            }
        })

        screenModel.addModelCallback(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.CANCEL_ROUTE_BUTTON_CLICK_LISTENER, object: ClickListener {
            override fun onClick(v: View?) {
                // The setting defaults to true, so the confirmation dialog is shown unless it has
                // been switched off; with it off, the route is replanned at once.
                if (!settings.getBoolean("com.obsatro.navui.setting.confirm_manual_ldev_route_planning", true)) {
                    replanRoute()
                } else {
                    (appContext.systemPort.getViewModel(SettingsProvider::class.java).settings as DialogBuilder).run dialog@{
                        setMessage(R.string.navui_cancel_ldver_planning)
                        icon = ThemeDrawableDescriptor(R.attr.navui_cancelEvRouteIconBig)
                        setNegativeButton(R.string.navui_cancel_ldver_plan_manual, unnamed.TaskCancelListener(0, this@LongDistanceEvRouteScreen))
                        setPositiveButton(R.string.navui_continue_ev, unnamed.TaskCancelListener(1, this@LongDistanceEvRouteScreen))
                        val toggleListener = ManualLdevToggleListener(this@LongDistanceEvRouteScreen)
                        // Supplying both the text and the listener gives the dialog a
                        // don't-show-again option whose toggle is handled by
                        // ManualLdevToggleListener.
                        dontShowAgainText = ResourceStringDescriptor(R.string.navui_button_disable_confirmation_screen)
                        dontShowAgainListener = toggleListener
                        confirmDialog = this.show()
                    }
                }
            }
        })
    }

    /**
     * Must run before any status callback, because the listeners it registers read
     * currentDistanceFormatter and routeComparisonMapSession.
     */
    override fun attachTasks(taskKit: TaskContext) {
        routePlanningTask = taskKit.getService(RoutePlanningTask::class.java)
        updateRouteTask = taskKit.getService(UpdateRouteTask::class.java)
        currentPositionTask = taskKit.getService(CurrentPositionTask::class.java)
        vehicleProfileTask = taskKit.getService(VehicleProfileTask::class.java)

        val statusListener = object : RoutePlanningTask.RouteStatusListener {
            override fun onStatusChange(routeProposal: TripProposal) {
                // The first START proposal seen while no trip is tracked fixes tripId; START
                // proposals for other trips after that are ignored.
                if (tripId.isEmpty() && routeProposal.proposalType == TripProposal.ProposalType.START) {
                    tripId = routeProposal.tripId
                }
                // Proposals for other trips, or with an empty route list, are dropped without
                // touching the model.
                if (tripId == routeProposal.tripId && routeProposal.routeProposals.size > 0) {
                    val planningTask = routePlanningTask
                    // If the planning task is gone or is no longer doing long-distance EV
                    // planning, the screen closes without asking for a replan.
                    if (planningTask == null || !NavTextUtils.isLongDistanceEvRoutePlanning(planningTask)) {
                        needsReplanning = false
                        navigateBack()
                        return
                    }
                    tripPlanningReason = routeProposal.pendingAction.orNull()
                    if (DebugFlags.DEBUG_LOGGING) {
                        val message = "onRouteProposals: $routeProposal, planning reason: $tripPlanningReason"
                    }

                    // Only the first route proposal is rendered; the others are consulted below
                    // only to decide whether to reset the map.
                    with(routeProposal.routeProposals[0]) {
                        currentRoute = route
                        with (route.guidance as RouteSummary) {
                            // currentPositionTask!! throws if the position task was not obtained
                            // in attachTasks.
                            screenModel.putObject(
                                NavLongDistanceEVRouteView.LongDistanceEVRouteKey.ARRIVAL_TIME_VALUE,
                                getFormattedArrivalTime(this,
                                    currentPositionTask!!.timeZone).toDisplayTime())

                            screenModel.putObject(
                                NavLongDistanceEVRouteView.LongDistanceEVRouteKey.TIME_ZONE_OFFSET,
                                NavTextUtils.getTimeZoneDifference(
                                    currentPositionTask!!.timeZone,
                                    destinationTimeZone,
                                    currentPositionTask!!.lastFixTime))

                            val unvisitedChargingStops = chargingTimesPerUnvisitedStop
                            // Both visibilities are reset to GONE before each proposal is applied,
                            // so a later proposal without charging stops hides values left by an
                            // earlier one.
                            screenModel.putEnum(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.CHARGING_INFO_VISIBILITY, Visibility2.GONE)
                            screenModel.putEnum(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.TOTAL_CHARGING_TIME_SECONDARY_VISIBILITY, Visibility2.GONE)
                            if (unvisitedChargingStops.size > 0) {
                                screenModel.putEnum(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.CHARGING_INFO_VISIBILITY, Visibility2.VISIBLE)
                                // The summed per-stop charging times are split by
                                // getShortDurationParts; the first part fills the primary field
                                // and a second part, when present, the secondary field.
                                val parts = NavTextUtils.getShortDurationParts(unvisitedChargingStops.sum())
                                if (parts.isNotEmpty()) {
                                    screenModel.putObject(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.TOTAL_CHARGING_TIME_PRIMARY, parts[0])
                                    if (parts.size > 1) {
                                        screenModel.putEnum(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.TOTAL_CHARGING_TIME_SECONDARY_VISIBILITY, Visibility2.VISIBLE)
                                        screenModel.putObject(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.TOTAL_CHARGING_TIME_SECONDARY, parts[1])
                                    }
                                }
                            }

                            val trafficDelayMillis = this.travelDelay
                            screenModel.putEnum(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.TRAFFIC_DELAY_VISIBILITY, Visibility2.GONE)
                            screenModel.putEnum(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.TRAFFIC_DELAY_SECONDARY_VISIBILITY, Visibility2.GONE)
                            if (trafficDelayMillis > 0) {
                                // travelDelay is in milliseconds and is truncated to whole seconds
                                // before formatting; for example, 125900 ms becomes 125 s.
                                val parts = NavTextUtils.getShortDurationParts(TimeUnit.SECONDS.convert(trafficDelayMillis.toLong(), TimeUnit.MILLISECONDS).toInt())
                                screenModel.putObject(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.TRAFFIC_DELAY_PRIMARY, parts[0])
                                if (parts.size > 1) {
                                    screenModel.putObject(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.TRAFFIC_DELAY_SECONDARY, parts[1])
                                    screenModel.putEnum(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.TRAFFIC_DELAY_SECONDARY_VISIBILITY, Visibility2.VISIBLE)
                                }
                                screenModel.putEnum(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.TRAFFIC_DELAY_VISIBILITY, Visibility2.VISIBLE)
                            }

                            // Formats the route's travelDistance in the unit type chosen in
                            // attachTasks.
                            val totalDistance =
                                DistanceFormatter.describeDistanceNoSign(DistanceUnitFormatter(), travelDistance,
                                            currentDistanceFormatter, false, false)
                            screenModel.putObject(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.TOTAL_DISTANCE_VALUE, totalDistance)
                        }

                        // Rows are added in this order: the current location, one row per charging
                        // stop, then the destination.
                        val items: ArrayList<Any> = ArrayList()
                        // The current charge is shown as a percentage of the profile's maximum via
                        // formatPercent; it is null when no profile is available.
                        val currentLocationChargePercentage = vehicleProfileTask?.getProfile()?.let {
                            StaticStringDescriptor(formatPercent((it as VehicleProfile).currentChargeWh.toFloat(), it))
                        }
                        // A stop count of 0 becomes null, so no text is shown; 1 uses the singular
                        // resource and 2 or more the plural one.
                        val totalChargingStops = (route.guidance as RouteSummary).chargingTimesPerUnvisitedStop.size.let { if (it > 0) {it} else {null}} ?.let {
                            if (it > 1) {
                                ResourceStringDescriptor(R.string.navui_charging_stops_on_route, it)
                            } else {
                                ResourceStringDescriptor(R.string.navui_charging_stop_on_route, it)
                            }
                        }
                        val currentLocationTime = ResourceStringDescriptor(R.string.navui_current_location)
                        items.add(NavLongDistanceEVRouteView.CurrentLocationData(currentLocationChargePercentage, totalChargingStops, currentLocationTime))

                        val routePlan = route.routeOptions.vehicleProfile
                        // maxRange is the profile's maxChargeWh, or null without a profile, in
                        // which case computeRatio yields 0 for every stop.
                        val maxRange = vehicleProfileTask?.getProfile()?.let {
                            (it as VehicleProfile).maxChargeWh
                        }
                        val chargingStops = routePlan.chargingStops
                        // viaPointEtas is indexed with the same counter as chargingStops, so it
                        // needs at least as many entries as there are charging stops.
                        val wayPointsEtas = (route.guidance as RouteSummary).viaPointEtas
                        val chargingStopsData : ArrayList<NavLongDistanceEVRouteView.ChargingStationWayPointInfo> = ArrayList()
                        val startTimeEndTimeSeparator   = appContext.systemPort.context.getString(
                            R.string.navui_charging_start_end_separator)

                        chargingStops.indices.forEach { counter ->
                            val location = chargingStops[counter].waypoint
                            val displayNameAndAddress = NavUtils.getDisplayNameAndAddress(location,
                                appContext.systemPort.context.getString(R.string.navui_home_location),
                                appContext.systemPort.context.getString(R.string.navui_work_location),
                                appContext.systemPort.context.getString(R.string.navui_unnamed_road))
                            val stopNameText = displayNameAndAddress?.first.toString()
                            val addressText = displayNameAndAddress?.second.toString()
                            // ETAs are epoch seconds; they are turned into milliseconds here and
                            // back into seconds inside createArrivalTime.
                            val milliseconds = TimeUnit.SECONDS.toMillis(wayPointsEtas[counter].toLong())

                            val stopTimeData = createArrivalTime(milliseconds, currentPositionTask!!.timeZone).toDisplayTime()

                            // Arrival charge and target charge are expressed as percentages of
                            // maxRange, truncated by integer division.
                            val chargeText = computeRatio(chargingStops[counter].chargingStopInfo.remainingChargeAtArrivalInkWh, maxRange)
                            val endPercent =  computeRatio(chargingStops[counter].chargingStopInfo.targetChargeInkWh, maxRange)
                            // The charging time in seconds is rounded to minutes by
                            // NavUtils.roundToMinute and shown with the minutes unit.
                            val chargeTime = NavUtils.roundToMinute(chargingStops[counter].chargingStopInfo.chargingTimeInSeconds.toLong()).run {
                                QuantityDescriptor(StaticStringDescriptor(this.toString()), ResourceStringDescriptor(R.string.navui_time_unit_minutes))
                            }
                            val chargingThresholds = ChargingThresholds(this@LongDistanceEvRouteScreen.settings, appContext.systemPort.context.resources)

                            // categoryForStop may return null, in which case the row carries no
                            // ChargingPowerInfo.
                            val level = chargingThresholds.categoryForStop(chargingStops[counter].chargingStopInfo)

                            val maxPower = chargingStops[counter].chargingStopInfo.maxChargingPowerInkW.toFloat()
                            val chargingPowerInfo = level?.let {
                                NavLongDistanceEVRouteView.ChargingPowerInfo(it.markerIcon, maxPower, it.connectorIcon, it.powerFormat)
                            }

                            val item = NavLongDistanceEVRouteView.ChargingStationWayPointInfo(stopNameText, addressText, chargeText.toString(),
                                startTimeEndTimeSeparator, endPercent.toString(), stopTimeData, chargeTime, chargingPowerInfo)

                            if (DebugFlags.DEBUG_UI)
                                item.toString()

                            chargingStopsData.add(item)
                        }
                        // The destination name and the arrival charge are read before the plan copy is
                        // released.
                        val destination = routePlan.destination
                        val name = destination.name ?: destination.description
                        // The plan's only Maybe<Float> (declared as getProgress) carries the charge
                        // at arrival.
                        val chargeInfo = vehicleProfileTask?.getProfile()?.let { profile ->
                            routePlan.progress
                                .map { charge -> StaticStringDescriptor(formatPercent(charge, profile)) }
                                .orNull()
                        }
                        routePlan.execute()
                        items.addAll(chargingStopsData)

                        // The destination row uses the route summary's arrival time, formatted the
                        // same way as the arrival time value above.
                        val time = getFormattedArrivalTime(route.guidance as RouteSummary, currentPositionTask!!.timeZone)
                        items.add(NavLongDistanceEVRouteView.DestinationData(chargeInfo, time.toDisplayTime(), StaticStringDescriptor(name)))

                        // Leg distances and leg durations are formatted separately and then paired
                        // by index; if the lists differ in length, the extra entries are dropped.
                        val routeSummary = route.guidance as RouteSummary
                        val routeDistances = routeSummary.legsDistances
                        val formattedDistanceNoSign = ArrayList<QuantityDescriptor>(routeDistances.size)
                        for (iD in routeDistances){
                            formattedDistanceNoSign.add(
                                DistanceFormatter.describeDistanceNoSign(DistanceUnitFormatter(),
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

                        // mergeAlternating puts one leg row between consecutive location rows:
                        // with rows current, stop, destination and legs L1, L2, the list becomes
                        // current, L1, stop, L2, destination.
                        screenModel.putObject(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.LIST_ITEMS, items.mergeAlternating(itemsTimeDistance))

                        defaultMap.run {
                            // The map state is reset only if some proposal is not on route; camera
                            // tracking starts in every case.
                            if (routeProposal.routeProposals.any { !it.route.isOnRoute }) {
                                resetMapState()
                            }
                            startCameraTracking()
                        }
                        // The comparison session shows the rendered route as its only candidate.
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
                // A result for the tracked trip closes the screen without a replan; a null
                // routeInfo never matches, because its id comparison yields null.
                if (tripId == routeInfo?.tripId) {
                    needsReplanning = false
                    navigateBack()
                }
            }
        }

        val routeDataListener = object : RoutePlanningTask.RouteDataListener {
            override fun onRouteData(ri: RouteTask) {
                // The vehicleProfile plan taken from the route options is released with execute()
                // whether or not its trip id matches.
                ri.routeOptions.vehicleProfile.run {
                    if (tripId == this.tripId) {
                        needsReplanning = false
                        navigateBack()
                    }
                    execute()
                }
            }
        }

        val modifyListener = object : RoutePlanningTask.RouteModifyListener {
            override fun onInserted(routeInfo: RoutePlanner,
                                    tripPlanningReason: RoutePlanner.PlanningAction) {}

            override fun onRemoved(routeInfo: RoutePlanner,
                                   tripPlanningReason: RoutePlanner.PlanningAction) {
                // When a waypoint is removed, the formatted destination is rebuilt from the
                // planner's destination; insertions leave it unchanged.
                screenModel.putValueObject(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.FORMATTED_DESTINATION,
                    GuidanceLocation.GuidanceLocationFactory.create(LocationLite(routeInfo.destination)))
            }
        }
        val optionsListener = object : RoutePlanningTask.RouteOptionsListener {
            override fun onAvoid(route : RouteTask, failedCriteria: EnumSet<PositionSample.RoadType>) {}
            override fun onOptionChanged(routeRequest: RouteTask, routeSpeedMode: RoutePlanningTask.RouteOptionsListener.RouteSpeedMode, speedPercentage: Int) {}
            // A change of avoid criteria closes the screen with needsReplanning set, so onDestroy
            // reopens the comparison screen.
            override fun onAvoidChanged(speedPercentage: Int, failedCriteria: EnumSet<PositionSample.RoadType>) {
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
            // The destination is shown at once from any request already held, before the first
            // status callback arrives.
            routeRequest?.let {
                screenModel.putValueObject(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.FORMATTED_DESTINATION,
                    GuidanceLocation.GuidanceLocationFactory.create(LocationLite(it.destination)))
            }
        }

        currentPositionTask?.run {
            // Skipped when no CurrentPositionTask exists, which leaves currentDistanceFormatter
            // uninitialized.
            currentDistanceFormatter = DistanceFormatter.DistanceFormatterType.fromUnits(distanceSettingsValue, lastPosition.sourceKind)
        }

        screenModel.putStringDescriptor(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.DRIVE_BUTTON_TEXT,
            ThemeStringDescriptor(R.attr.navui_product_addressOptionNavigateHereString))

        // Undoes attachTasks: each task is executed and set to null, and the planning listeners
        // are removed before the planning task itself is executed.
        tripCleanup = Action {
            updateRouteTask?.execute()
            updateRouteTask = null

            routePlanningTask?.removeStatusListener(statusListener)
            routePlanningTask?.removeOptionsListener(optionsListener)
            routePlanningTask?.removeRouteDataListener(routeDataListener)
            routePlanningTask?.removeResultListener(resultListener)
            routePlanningTask?.removeModifyListener(modifyListener)
            routePlanningTask?.execute()
            routePlanningTask = null

            currentPositionTask?.execute()
            currentPositionTask = null

            vehicleProfileTask?.execute()
            vehicleProfileTask = null
        }

    }

    override fun detachTasks(taskKit: TaskContext) {
        // Before attachTasks the action is null and nothing happens; a second run finds every task
        // null, so its ?. calls are skipped.
        tripCleanup?.execute()
    }

    override fun onDestroy() {
        super.onDestroy()
        screenModel.removeModelCallback(NavLongDistanceEVRouteView.LongDistanceEVRouteKey.DRIVE_BUTTON_CLICK_LISTENER, object: ClickListener {
            override fun onClick(v: View?) {
                onDriveButtonClicked()
            }
        })
        if (needsReplanning) {
            // The route comparison panel is opened again to show the replanned route.
            appContext.systemPort.getComponent(ScreenHost::class.java)
                .startIntent(Intent(RouteComparisonSubScreen::class.java.simpleName))
        }
        // The comparison session is released last, after the replan decision has been acted on.
        routeComparisonMapSession.execute()
    }

    /**
     * Hands the first proposal of the current request to the update route task and activates it on
     * the map, then closes the screen; with no request or proposal it only closes.
     */
    fun onDriveButtonClicked() {
        routePlanningTask?.routeRequest?.routeProposals?.firstOrNull()?.run {
            updateRouteTask?.setRouteData(this)
            routeComparisonMapSession.activateRoute(this)
        }
        navigateBack()
    }

    /**
     * A null descriptor becomes the empty descriptor; otherwise the value and the unit are joined
     * with a single space.
     */
    fun QuantityDescriptor?.toDisplayTime(): StringDescriptor =
        this?.run {
            ConcatenatingStringDescriptor(value, StaticStringDescriptor(" "), unit)
        } ?: EmptyStringDescriptor.EMPTY

    /**
     * Multiplies value by 100000 and integer-divides by max: for 30.0 and 60000 this gives 3000000
     * / 60000 = 50. A null or zero max yields 0.
     */
    fun computeRatio(value : Double, max : Int?) =
        max?.takeIf { it != 0 }?.let {
            (value * 100_000.0).toInt() / it
        } ?: 0

    /**
     * Divides the charge by the profile's maxChargeWh, scales it by 100 and rounds: 45000 with a
     * maximum of 60000 gives "75%". The cast throws if the profile is not a VehicleProfile.
     */
    fun formatPercent(value : Float, vehicleProfile: VehicleProfileTask.VehicleProfile) =
            (value / (vehicleProfile as VehicleProfile).maxChargeWh * 100).roundToInt().toString() + "%"

    /** Epoch seconds (or the given millis) as a clock time in the zone, "H:mm" or "h:mm" with AM/PM. */
    private fun clockTime(epochSeconds: Long, zone: TimeZone?): QuantityDescriptor {
        // The zone's offset at that instant (a null zone means the default zone) is added so the
        // formatters receive local seconds; for example, 3600 with a +2 h offset becomes 10800.
        val local = epochSeconds + (zone ?: TimeZone.getDefault()).getOffset(epochSeconds * 1000L) / 1000L
        // The 24-hour or 12-hour form follows the device's time format setting.
        return if (DateFormat.is24HourFormat(appContext.systemPort.context)) {
            NavTextUtils.formatClockTime24(local)
        } else {
            NavTextUtils.formatClockTime12(local)
        }
    }

    private fun getFormattedArrivalTime(summary: RouteSummary, zone: TimeZone?): QuantityDescriptor =
        clockTime(summary.arrivalTime, zone)

    private fun createArrivalTime(millis: Long, zone: TimeZone?): QuantityDescriptor =
        clockTime(TimeUnit.MILLISECONDS.toSeconds(millis), zone)

    /**
     * Sets the route to the first proposal, adds the request's destination as a waypoint, then
     * closes the screen with needsReplanning set.
     */
    fun replanRoute() {
        routePlanningTask?.run {
            routeRequest?.routeProposals?.firstOrNull()?.let { setRoute(it) }
            routeRequest?.destination?.let { addWaypoint(it) }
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
    // Each pass takes at most one element from each list, so [a, b, c] and [x] give a, x, b, c;
    // two empty lists give an empty list.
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
