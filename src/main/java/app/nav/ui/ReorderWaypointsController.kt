/*
 * Lets the user choose a new stop order for the current route by tapping its waypoint markers on
 * the map one at a time. refreshRoute reads the route's stops into originalLocations and draws one
 * marker per stop. Each tap reaches onNodesChanged, which registers this controller on the tapped
 * marker; onItemChanged then adds the stop to selectedLocations or, for the newest pick, removes
 * it. applyLocationChanges redraws the dashed lines, title and undo button after every change, and
 * once every stop is picked it starts a reorder action and moves the planning state source to
 * STARTED. planningStateListener then reacts to the states that follow: it shows the planning
 * toast, reports failed criteria, refreshes the route or undoes the last pick.
 */
package app.nav.ui

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import app.context.AppContext
import app.context.ReorderWaypointMarkerInfo
import app.core.GeoPoint
import app.core.Location2
import app.core.Location2.LocationType
import app.core.value.PositionSample
import app.core.value.RouteStatus
import app.core.value.RouteTask
import app.data.Maybe
import app.mapview.MapController
import app.route.overlay.MapItem
import app.route.overlay.MarkerItem
import app.route.overlay.MarkerItem.MarkerIcon
import app.route.overlay.MarkerLayer
import app.route.overlay.Removable
import app.mapview.MapController.MapMode
import app.mapview.MapViewComponent.MapViewHolder
import app.mapview.MapGestures
import app.map.v2.MapLayerController
import app.map.marker.LineAttributes
import app.map.marker.CustomMapMarker
import app.model.StateHolder
import app.screens.WaypointReorderingPopup
import app.action.SearchScreenUriBuilder
import app.navigation.guidance.RouteObjectLabels
import app.kit.MapPresenter
import app.mapview.TrafficFlowSource
import app.action2.ActionHost
import app.dialog.DialogBuilder
import app.map.defaultmap.SigDefaultMap
import app.nav.ui.TripPlanningController.PlanningState
import app.navview.Visibility2
import app.screen.NavUtils
import app.reporting.SuggestionController
import app.text.ClickListener
import app.util.ActionStats
import app.util.AnalyticsEvent
import app.util.CompositeReleasable
import app.util.DebugFlags
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.appkit.action.ReorderStopsAction
import com.obsatro.navui.core.Model
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask
import com.obsatro.navui.taskkit.route.RoutePlanningTask
import com.obsatro.navui.viewkit.NavWaypointReorderingView
import java.util.ArrayList
import java.util.EnumSet
import java.util.HashMap
import java.util.Objects

/**
 * Holds the reorder session for one popup. controllerCallback is cast to WaypointReorderingPopup
 * wherever it is used, so the host must supply that type. containerContext,
 * waypointReorderingModel and the other lateinit fields must be set before refreshRoute,
 * updateTitle or the listeners run.
 */
class ReorderWaypointsController(@JvmField val appContext: AppContext) : MapItem.MapItemListener, MapGestures.NodeListener {
    lateinit var controllerCallback: ControllerCallback
    /**
     * Planning state machine that applyLocationChanges starts and cancelPlanning stops. Its state
     * also gates undo in replaceSelectedLocation and route refreshes in onRouteStateChange.
     */
    lateinit var reorderWaypointsPlanningStateSource: TripPlanningController
    lateinit var currentPositionTask: CurrentPositionTask
    lateinit var routePlanningTask: RoutePlanningTask

    /**
     * True when the list begins with a fixed start point. In that case the first marker gets the
     * start icon, no line is drawn from the current position, and an empty selection shows the
     * start-location title.
     */
    @JvmField var isAtoB = false
    /**
     * True for a round trip. The route's destination is left out of originalLocations, so
     * createWaypointMapItem gives every marker the waypoint icon.
     */
    @JvmField var isLoop = false

    /**
     * Style of every dashed line. It is rebuilt from theme attributes each time refreshRoute
     * adopts a route, so no line can be drawn before then.
     */
    lateinit var lineAttributes: Removable.Callback2
    lateinit var routeStateSource: StateHolder<Maybe<RouteTask>>
    /**
     * Route whose stops were last adopted into originalLocations.
     */
    @JvmField var lastRoute: RouteTask? = null
    /**
     * Line from the current position to the first picked stop, drawn only when isAtoB is false.
     */
    @JvmField var positionLine: Removable? = null
    lateinit var containerContext: Context
    lateinit var waypointReorderingModel: Model<NavWaypointReorderingView.WaypointReorderingProperty>
    lateinit var toastController: WaypointReorderingToast

    @JvmField val defaultMap: SigDefaultMap =
        (appContext.defaultMapComponent as MapPresenter).map
    @JvmField val mapRenderer: MapViewHolder = defaultMap.mapSession
    /**
     * Layer that holds every marker and line this controller draws.
     */
    @JvmField val mapItemFactory: MarkerLayer = mapRenderer.trafficFlow.createFlow(false)
    /**
     * One marker per original stop, kept at the same index as originalLocations so that a stop's
     * marker can be swapped in place with set(originalIndex, …).
     */
    @JvmField val waypointMapItems: MutableList<MarkerItem> = ArrayList()
    /**
     * Stops of the route in planned order. Matching against selectedLocations uses equals, so
     * copies made when a stop is picked, and fresh copies after a refresh, still match.
     */
    @JvmField var originalLocations: MutableList<Location2> = ArrayList()
    /**
     * Copies of the tapped stops in tap order. A stop's index here is its position in the new
     * order and is the index passed to createWaypointMapItem for its marker.
     */
    @JvmField var selectedLocations: MutableList<Location2> = ArrayList()
    /**
     * Stop ids to restore as the selection on the next route that refreshRoute adopts; the list is
     * cleared once read.
     */
    @JvmField var pendingLocationIds: MutableList<String> = ArrayList()
    /**
     * Line i joins selectedLocations[i] and selectedLocations[i + 1], so there is one line fewer
     * than there are picked stops.
     */
    @JvmField val routeLines: MutableList<Removable> = ArrayList()

    /**
     * Undo button handler that drops the most recent pick.
     */
    @JvmField val onClickListener: ClickListener = object : ClickListener {

        override fun onClick(view: View?) {
            undoSelection()
        }
    }
    @JvmField val reorderHelper: CompositeReleasable = CompositeReleasable()

    /**
     * Lazy, so containerContext must be set before the first title update that needs it; the
     * string is read only once.
     */
    val titleStartLocation: String by lazy {
        this@ReorderWaypointsController.containerContext.getString(
            R.string.navui_waypointreordering_startlocation_title
        )
    }

    /**
     * Tint for the parenthesised part of the title, resolved from the theme once.
     */
    val titleSecondaryColor: Int by lazy {
        NavUtils.getThemeColor(this@ReorderWaypointsController.containerContext, R.attr.navui_reorderWaypointsTitleSecondaryColor)
    }

    @JvmField var routeType: MapMode = MapMode.FREE

    /**
     * Keeps the position line following the user while at least one stop is picked and the trip
     * starts at the current position.
     */
    @JvmField val currentPositionListener: CurrentPositionTask.PositionChangeListener =
        object : CurrentPositionTask.PositionChangeListener {

            override fun onPositionChanged(position: RouteStatus) {
                if (this@ReorderWaypointsController.selectedLocations.isNotEmpty()) {
                    if (!this@ReorderWaypointsController.isAtoB) {
                        val latLon = this@ReorderWaypointsController.selectedLocations.first().coordinate
                        this@ReorderWaypointsController.updatePositionLine(position, latLon)
                    }
                }
            }
        }

    /**
     * Drives the popup from the planning run that applyLocationChanges starts. IDLE, STARTED,
     * DELAY and OVERLAY_HOLD change nothing here. Every state still refreshes the undo button,
     * which stays hidden while planning is not idle.
     */
    @JvmField val planningStateListener: TripPlanningController.StateChangeListener =
        object : TripPlanningController.StateChangeListener {
            override fun onPlanningStateChanged(
                state: PlanningState,
                failedCriteria: EnumSet<PositionSample.RoadType>?
            ) {
                when (state) {
                    PlanningState.IDLE, PlanningState.STARTED, PlanningState.DELAY, PlanningState.OVERLAY_HOLD -> {
                    }

                    // Shows the planning toast only when none is showing, so repeated OVERLAY
                    // states do not stack toasts.
                    PlanningState.OVERLAY -> {
                        val view = this@ReorderWaypointsController.toastController
                        val toast = view.activeToast
                        if (toast == null || !toast.isShowing()) {
                            val newToast = (view.toastLazy.value as DialogBuilder).build()
                            view.activeToast = newToast
                            newToast?.show()
                        }
                        view.setGrayOverlayVisible(true)
                    }

                    // The run has ended. The toast is dismissed, and any avoid criteria that could
                    // not be met, if non-null and non-empty, are turned into a label and shown as
                    // a suggestion. The route is then re-read through onRouteStateChange.
                    PlanningState.FINISHED -> {
                        this@ReorderWaypointsController.toastController.dismiss()
                        val popup: WaypointReorderingPopup =
                            this@ReorderWaypointsController.controllerCallback as WaypointReorderingPopup
                        if (!failedCriteria.isNullOrEmpty()) {
                            val message: String = RouteObjectLabels.buildLabel(
                                failedCriteria, popup.host.systemPort.context
                            )
                            // An empty label shows nothing and records no event.
                            if (message.isNotEmpty()) {
                                if (ActionStats.loggingEnabled) {
                                    ActionStats.recordEvent(AnalyticsEvent.NO_ROUTE_POSSIBLE_THAT_AVOIDS)
                                }
                                popup.host.systemPort.getViewModel(SuggestionController::class.java)
                                    .search(message)
                                    .show()
                            }
                        }
                        this@ReorderWaypointsController.onRouteStateChange()
                    }

                    // A cancelled run takes back the last pick, so the selection that started the
                    // run is no longer complete.
                    PlanningState.CANCELLED -> {
                        this@ReorderWaypointsController.undoSelection()
                    }
                }
                this@ReorderWaypointsController.updateUndoVisibility()
            }
        }

    interface ControllerCallback {
    }

    companion object

    // Called by RouteStateChangeRef (the route-state listener), so it is not private.
    fun onRouteStateChange() {
        if (DebugFlags.DEBUG_LOGGING) {
            val message = "onRouteStateChange(), route: " + routeStateSource.value
        }
        // The route is refreshed only when no planning is in flight. Otherwise the popup returns
        // home.
        if (reorderWaypointsPlanningStateSource.isIdle()) {
            refreshRoute()
        } else {
            (controllerCallback as WaypointReorderingPopup).goHome()
        }
        if (DebugFlags.DEBUG_LIST) {
            val message = "onRouteStateChange(), route: " + routeStateSource.value
        }
    }

    /**
     * Builds the planning toast on the model and shows the initial title. The host sets
     * waypointReorderingModel, controllerCallback and containerContext before calling this.
     * Dismissing the toast cancels the planning run.
     */
    fun initModel() {
        toastController = WaypointReorderingToast(
            appContext.systemPort.getViewModel(SuggestionController::class.java),
            waypointReorderingModel
        ) {
            // Passing true also removes queued planning steps and returns the state to IDLE.
            cancelPlanning(true)
            Unit
        }
        updateTitle()
    }

    /**
     * Removes the newest pick. Does nothing when nothing is picked or, through the check in
     * replaceSelectedLocation, while planning runs.
     */
    private fun undoSelection() {
        if (selectedLocations.isNotEmpty()) replaceSelectedLocation(
            selectedLocations.lastIndex,
            selectedLocations.last()
        )
    }

    /**
     * Called by a tapped marker once onNodesChanged has registered this controller on it. A stop
     * not yet picked is appended, and its marker is replaced by one created for its new position.
     * Tapping the newest pick again removes it. Taps on other picked stops, and on locations
     * outside originalLocations, are ignored.
     */
    override fun onItemChanged(mapItem: MapItem?, location: Location2?) {
        if (DebugFlags.DEBUG_LOGGING) {
            val message = "onMapItemLocation(), mapItem: $mapItem, location: $location"
        }
        if (location != null) {
            val originalIndex = originalLocations.indexOf(location)
            if (originalIndex != -1) {
                if (!selectedLocations.contains(location)) {
                    // A copy is stored, and that copy is released on its own when the pick is
                    // undone.
                    selectedLocations.add(location.copy())
                    val newMapItem = createWaypointMapItem(selectedLocations.size - 1, true, location)
                    val oldMapItem = waypointMapItems.set(originalIndex, newMapItem)
                    mapItemFactory.addMarker(location.coordinate, newMapItem, false)
                    mapItemFactory.removeMarker(oldMapItem)
                    applyLocationChanges()
                } else {
                    val selectedIndex = selectedLocations.indexOf(location)
                    // Only the newest pick can be removed by tapping it, so selectedLocations
                    // always grows and shrinks at its end.
                    if (selectedIndex == selectedLocations.size - 1) {
                        replaceSelectedLocation(selectedIndex, location)
                    }
                }
            }
        }
    }

    /**
     * Stops a planning run whose state is neither IDLE nor FINISHED and returns true; returns
     * false otherwise. With resetState, steps queued on the source's handler, such as the delayed
     * start, are dropped and the state passes through CANCELLED to IDLE.
     */
    fun cancelPlanning(resetState: Boolean): Boolean {
        if (DebugFlags.DEBUG_VERBOSE) {
            // fails if the planning state source is not set
            reorderWaypointsPlanningStateSource
        }
        val currentState = reorderWaypointsPlanningStateSource.planningState
        if (currentState !== PlanningState.IDLE && currentState !== PlanningState.FINISHED) {
            routePlanningTask.cancelPlanningSession()
            if (resetState) {
                val source = reorderWaypointsPlanningStateSource
                source.handler.removeCallbacksAndMessages(null)
                source.updatePlanningState(PlanningState.CANCELLED)
                source.updatePlanningState(PlanningState.IDLE)
            }
            toastController.dismiss()
            return true
        }
        return false
    }

    /**
     * Reacts only to the first marker in the list that carries one of the three selectable icons:
     * it plays the click sound and registers this controller, whose onItemChanged then handles the
     * tap. Later items in the list are not checked.
     */
    override fun onNodesChanged(list: List<MapItem>?) {
        if (DebugFlags.DEBUG_LOGGING) {
            val message = "onMapItemSelected(), mapItemList: $list"
        }
        list?.let {
            for (mapItem in it) {
                if (mapItem is MarkerItem) {
                    val icon = mapItem.icon
                    if (icon === MarkerIcon.SELECTED_STARTPOINT || icon === MarkerIcon.SELECTED_WAYPOINT || icon === MarkerIcon.SELECTED_DESTINATIONPOINT) {
                        NavUtils.playClickSound(this@ReorderWaypointsController.containerContext)
                        mapItem.addListener(this)
                        return
                    }
                }
            }
        }
    }

    /**
     * The old line is removed only when the new one was created, so a failed addLine keeps the
     * previous line on the map.
     */
    fun updatePositionLine(position: RouteStatus, coordinate: GeoPoint) {
        val line = this.mapItemFactory.addLine(position, coordinate, lineAttributes)
        if (line != null) {
            positionLine?.remove()
            positionLine = line
        }
    }

    fun clearWaypointMapItems() {
        waypointMapItems.forEach { mapItem ->
            mapItemFactory.removeMarker(mapItem)
            // MapItem declares its release as activate().
            mapItem.activate()
        }
        waypointMapItems.clear()
    }

    /**
     * Picks the icon from index and the trip shape. Example: four original stops in a trip that is
     * not a loop give size 3, so indices 0 to 2 get waypoint icons (index 0 gets the start icon
     * when isAtoB) and index 3 gets the destination icon. For a loop, size is 4, so no index below
     * 4 gets the destination icon.
     */
    fun createWaypointMapItem(
        index: Int,
        selected: Boolean,
        location: Location2
    ): MarkerItem {
        val size: Int = if (isLoop) {
            originalLocations.size
        } else {
            originalLocations.size - 1
        }
        val newMapItem: MarkerItem = if (index == 0 && isAtoB) {
            (mapRenderer.trafficFlow as MapLayerController).createCustomMarker(MarkerIcon.SELECTED_STARTPOINT, true)
        } else if (index < size) {
            (mapRenderer.trafficFlow as MapLayerController).createCustomMarker(MarkerIcon.SELECTED_WAYPOINT, true)
        } else {
            (mapRenderer.trafficFlow as MapLayerController).createCustomMarker(MarkerIcon.SELECTED_DESTINATIONPOINT, true)
        }
        val marker = newMapItem as CustomMapMarker
        marker.bind(location)
        var label = ""
        // Address-type locations and unnamed ones are labelled from their address fields, if any;
        // otherwise the label stays empty.
        val shouldGetTitleFromName: Boolean =
            location.name.isNotEmpty() && location.type !== LocationType.ADDRESS
        if (shouldGetTitleFromName) {
            // Recent destinations use the display name, which is given the home, work and
            // unnamed-road strings.
            if (location.locationType === LocationType.RECENT_DESTINATION) {
                val homeName = containerContext.getString(R.string.navui_home_location)
                val workName = containerContext.getString(R.string.navui_work_location)
                val unnamedRoad = containerContext.getString(R.string.navui_unnamed_road)
                label = NavUtils.getDisplayNameAndAddress(location, homeName, workName, unnamedRoad)?.first ?: ""
            } else {
                label = location.name
            }
        } else if (location.addressFields != null) {
            val address = location.addressFields
            val pair = NavUtils.getAddressLabel(address!!)
            if (pair != null) {
                label = pair.first
            }
        }
        marker.label = label
        // The selection flag is kept as the marker's tag.
        marker.setUserData(ReorderWaypointMarkerInfo(selected))
        return newMapItem
    }

    /**
     * Re-reads the route's stops and, if they are usable, redraws the whole session. A route whose
     * stop list differs from a non-empty originalLocations is ignored and its copies released, so
     * the user's picks stay on the old list. The first route, or one with the same stops, is
     * adopted. Fewer than two stops, or no route at all, sends the popup home.
     */
    fun refreshRoute() {
        if (routeStateSource.value.isPresent()) {
            val routeOptions = routeStateSource.value.get().routeOptions
            val routePlan = routeOptions.vehicleProfile
            val viaLocations = routePlan.intermediateWaypoints
            val list = ArrayList<Location2>()
            // The list is built in this order: the start (for A to B only), then the vias, then
            // the destination (unless the trip is a loop). The plan gives its departure as
            // destination and its destination as origin. Copies are taken so the route request
            // can be released at once.
            if (isAtoB) {
                list.add(routePlan.destination.copy())
            }
            for (location in viaLocations) {
                list.add(location.copy())
            }
            if (!isLoop) {
                list.add(routePlan.origin.copy())
            }
            routeOptions.reset()
            if (originalLocations.isNotEmpty() && list != originalLocations) {
                for (location in list) {
                    location.release()
                }
            } else {
                for (location in originalLocations) {
                    location.release()
                }
                lastRoute = routeStateSource.value.get()
                originalLocations = list
                if (list.size < 2) {
                    (controllerCallback as WaypointReorderingPopup).goHome()
                    return
                }

                val lineWidth = NavUtils.getDimensionAttr(containerContext, R.attr.navui_reorderWaypointsLineWidth, 0).toDouble()
                val lineColor = NavUtils.getThemeColor(containerContext, R.attr.navui_reorderWaypointsLineColor)
                val outlineWidth = NavUtils.getDimensionAttr(containerContext, R.attr.navui_reorderWaypointsOutlineWidth, 0).toDouble()
                val outlineColor = NavUtils.getThemeColor(containerContext, R.attr.navui_reorderWaypointsOutlineColor)
                val lineDashLength = NavUtils.getDimensionAttr(containerContext, R.attr.navui_reorderWaypointsDashLength, 0).toDouble()
                val lineGapLength = NavUtils.getDimensionAttr(containerContext, R.attr.navui_reorderWaypointsGapLength, 0).toDouble()
                                lineAttributes = LineAttributes(
                    lineWidth,
                    lineColor,
                    outlineWidth,
                    outlineColor,
                    lineDashLength,
                    lineGapLength
                )

                // Restores a saved selection by id. If any restored stop is not among the adopted
                // stops, the whole selection is dropped rather than kept in part.
                if (pendingLocationIds.isNotEmpty()) {
                    for (selectedLocationId in pendingLocationIds) {
                        appContext.storage.getTask(selectedLocationId)?.let {
                            selectedLocations.add(it)
                        }
                    }
                    pendingLocationIds.clear()
                    if (selectedLocations.any { !originalLocations.contains(it) }) {
                        for (location in selectedLocations) {
                            location.release()
                        }
                        selectedLocations.clear()
                    }
                }
                updateTitle()
                clearWaypointMapItems()
                val size = originalLocations.size
                // Picked stops get a marker for their pick position and the others one for their
                // route position. Every marker is stored at the stop's route index.
                for (i in 0 until size) {
                    val location3 = originalLocations[i]
                    val contains = selectedLocations.contains(location3)
                    val mapItem = if (contains) createWaypointMapItem(
                        selectedLocations.indexOf(location3),
                        contains,
                        location3
                    ) else createWaypointMapItem(i, contains, location3)
                    waypointMapItems.add(mapItem)
                    mapItemFactory.addMarker(location3.coordinate, mapItem, false)
                }
                updateRoutesVisibility()
                updateUndoVisibility()
                updateRouteLines()
            }
        } else {
            (controllerCallback as WaypointReorderingPopup).goHome()
        }
    }

    /**
     * Called after every pick or undo. Only when the picks cover every stop does it start
     * planning: it builds a ReorderStopsAction URI, gives the action both lists as persistent
     * strings, and starts the planning source, whose delayed step runs after startTime.
     */
    fun applyLocationChanges() {
        updateRouteLines()
        updateRoutesVisibility()
        updateUndoVisibility()
        updateTitle()
        val callback = controllerCallback
        val original = originalLocations
        val selected = selectedLocations
        val popup = callback as WaypointReorderingPopup
        // Example: with five stops, the fifth pick is the first call that gets past this check;
        // picks one to four only redraw.
        if (selected.size == original.size) {
            if (selected != original) {
                // A changed order gets a new route, so the old one is not shown again on exit.
                popup.saveRouteOnExit = false
            }
            HashMap<Any, Any>()
            val selectedStops = selected.mapTo(ArrayList()) { loc -> loc.toPersistentString() }
            val originalStops = original.mapTo(ArrayList()) { loc -> loc.toPersistentString() }
            val builder = (popup.host.mapStyle as SearchScreenUriBuilder)
                .buildActionUri(ReorderStopsAction::class.java)
            with(builder) {
                appendQueryParameter(
                    "is_atob",
                    isAtoB.toString()
                )
                appendQueryParameter(
                    "use_original_destination=",
                    // In a loop the original destination is kept, so every selected stop is a waypoint.
                    isLoop.toString()
                )
            }
            popup.host.resolveItem<ActionHost>(builder.build()).let { action ->
                action.setValue(ReorderStopsAction.selectedListKey as app.action2.ActionKey<Any?>, selectedStops)
                action.setValue(ReorderStopsAction.originalListKey as app.action2.ActionKey<Any?>, originalStops)
                action.isEnabled()
            }
            // The new order is saved through the action, so leaving must not destroy the plan.
            popup.planDestroyed = true
            val controller = popup.presenter
            // tripPlanned is true when the chosen order equals the route's own order.
            val isOriginalOrder = original == selected
            val source = controller.reorderWaypointsPlanningStateSource
            source.tripPlanned = isOriginalOrder
            source.updatePlanningState(PlanningState.STARTED)
            source.handler.postDelayed(source.delayStep, source.startTime)
        }
    }

    /**
     * Takes back the pick at index and shows its stop as unpicked again at its route position,
     * using location for the new marker. The call is ignored while planning runs, except in
     * CANCELLED, so the CANCELLED handler's undo still goes through.
     */
    fun replaceSelectedLocation(index: Int, location: Location2) {
        if (!reorderWaypointsPlanningStateSource.isIdle() &&
            reorderWaypointsPlanningStateSource.planningState != PlanningState.CANCELLED
        ) {
            return
        }
        val removed = selectedLocations.removeAt(index)
        val originalIndex = originalLocations.indexOf(removed)
        val newMapItem = createWaypointMapItem(originalIndex, false, location)
        val oldMapItem = waypointMapItems.set(originalIndex, newMapItem)
        mapItemFactory.addMarker(location.coordinate, newMapItem, false)
        mapItemFactory.removeMarker(oldMapItem)
        // Only the stored copy is released; originalLocations keeps its own entry.
        removed.release()
        applyLocationChanges()
    }

    fun updateRouteLines() {
        var i: Int
        if (selectedLocations.size > routeLines.size) {
            if (!isAtoB) {
                updatePositionLine(currentPositionTask.positionData, selectedLocations.first().coordinate)
            }
            i = routeLines.size
            val size = selectedLocations.size - 1

            while (i < size) {
                val removable = mapItemFactory.addLine(
                    selectedLocations[i].coordinate,
                    selectedLocations[i + 1].coordinate,
                    lineAttributes
                )
                if (removable != null) {
                    routeLines.add(removable)
                }
                i++
            }
        }
        // i counts down from the line count while it is at least the pick count, which leaves
        // picks minus one lines. With zero picks and no lines left, the position line is removed
        // instead.
        i = routeLines.size
        val selectedCount = selectedLocations.size
        while (i >= selectedCount) {
            if (routeLines.isNotEmpty()) {
                val line: Removable = routeLines.last()
                line.remove()
                routeLines.remove(line)
            } else {
                positionLine?.remove()
                positionLine = null
            }
            i--
        }
    }

    /**
     * The planned route layer is shown only while nothing is picked, so the dashed lines take its
     * place during reordering.
     */
    fun updateRoutesVisibility() {
        defaultMap.updateVisualState2(TrafficFlowSource.LayerSettings.MapLayer.ROUTES, selectedLocations.isEmpty())
    }

    fun updateTitle() {
        val title: CharSequence
        // Shows "selected of total" with the parenthesised part tinted. A to B with nothing
        // selected shows the start-location prompt instead.
        if (!isAtoB || selectedLocations.isNotEmpty()) {
            val string: CharSequence = containerContext.getString(
                R.string.navui_waypointreordering_setstops_title_dynamic,
                selectedLocations.size,
                originalLocations.size
            )
            val spannableString = SpannableString(string)
            // The tinted range runs from the first '(' through the first ')', both included.
            val firstIndex = string.indexOfFirst { it == '(' }
            val lastIndex = string.indexOfFirst { it == ')' }
            val colorSpan = ForegroundColorSpan(titleSecondaryColor)
            spannableString.setSpan(
                colorSpan,
                firstIndex,
                lastIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            title = spannableString
        } else {
            title = titleStartLocation
        }
        waypointReorderingModel.putCharSequence(
            NavWaypointReorderingView.WaypointReorderingProperty.TITLE_TEXT,
            title
        )
    }

    /**
     * Undo is offered only when something is picked and no planning is running.
     */
    fun updateUndoVisibility() {
        val model = waypointReorderingModel
        val visibility = if (selectedLocations.isNotEmpty()) {
            if (reorderWaypointsPlanningStateSource.isIdle()) {
                Visibility2.VISIBLE
            } else {
                Visibility2.GONE
            }
        } else {
            Visibility2.GONE
        }
        model.putEnum(
            NavWaypointReorderingView.WaypointReorderingProperty.UNDO_BUTTON_VISIBILITY,
            visibility
        )
    }
}
