/*
 * Shows route-planning progress in the route bar of the home view. attach registers this object
 * with the planning and guidance tasks of the MainHomeScreen navigation state and with the home
 * model, and detach removes those registrations. The onRemoved callback writes a progress label,
 * an icon and a secondary label into the home model, then calls start() if the state is not
 * active. onInserted, onAvoidChanged and onResult call finish(). A preference listener copies the
 * route comparison panel flag into a field, and that flag limits which planning actions start the
 * progress state.
 */
package app.nav.ui

import android.content.Context
import android.os.Handler
import app.context.AppContext
import app.core.value.PositionSample
import app.core.value.RoutePlanner
import app.core.value.RouteRequest
import app.core.value.RouteTask
import app.navview.Visibility2
import app.screen.NavUtils
import app.screens.MainHomeScreen
import app.screens.NavTextUtils
import app.settings.PreferenceStore
import app.nav.ui.screens.routebar.RouteBarController.ScreenHost
import app.ui.binding.StockViewFactory
import app.ui.descriptor.string.ResourceStringDescriptor
import app.util.ActionStats
import app.util.AnalyticsEvent
import app.util.CountryResources
import app.util.DebugFlags
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.core.Model
import com.obsatro.navui.taskkit.route.CurrentRouteTask
import com.obsatro.navui.taskkit.route.RoutePlanningTask
import com.obsatro.navui.viewkit.NavAlternativeRouteMessageView
import com.obsatro.navui.viewkit.NavHomeView
import com.obsatro.navui.viewkit.NavRouteBarView
import com.obsatro.navui.viewkit.NavRouteProgressView
import java.util.Arrays
import java.util.EnumSet

class RouteProgressPresenter(appContext: AppContext) : AbstractRouteBarState(appContext),
    RoutePlanningTask.RouteModifyListener,
    RoutePlanningTask.RouteOptionsListener,
    CurrentRouteTask.RouteResultListener,
    NavAlternativeRouteMessageView.MessageListener {

    /**
     * Used only in detach, where removeCallbacksAndMessages(null) drops every pending callback and
     * message posted to this handler.
     */
    private val handler = Handler()

    private val settings: PreferenceStore = appContext.systemPort.getSettings("com.obsatro.navui.settings")
    /**
     * Stays false until attach reads the stored value. While it is false, every onRemoved callback
     * may start the progress state.
     */
    private var routeComparisonPanelEnabled: Boolean = false
    /**
     * Ignores the key it receives and re-reads the single flag. attach registers it for that key
     * only.
     */
    private val settingListener = object : PreferenceStore.PreferenceChangeListener {
        override fun onSettingChanged(store: PreferenceStore, key: String) {
            routeComparisonPanelEnabled = store.getBoolean("com.obsatro.navui.setting.feature.route_comparison_panel", false)
        }
    }

    /**
     * Both attributes are written in one transaction. The finally block closes the transaction
     * even if a put throws. homeModel!! throws if the model is null at this point.
     */
    override fun onStop() {
        val model = homeModel!!
        val transaction = model.startTransaction()
        try {
            // The ETA panel is VISIBLE only when the traffic port's control context reports
            // condensed mode, and GONE otherwise. The cast throws if the control context is not a
            // StockViewFactory.
            transaction.putEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_VISIBILITY, if (((appHost.trafficPort.getControlContext() as StockViewFactory).isCondensedMode(context))) Visibility2.VISIBLE else Visibility2.GONE)
            transaction.putEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_STATE, NavRouteBarView.RouteBarSection.PROGRESS)
        }
        finally {
            transaction.close()
        }
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.ROUTE_PROGRESS_IN_ROUTEBAR)
        }
    }

    override fun onAccept() { /* do nothing */ }

    override fun onDecline() {
        if (DebugFlags.DEBUG_ROUTE_PLANNING) {
            (navigationState as MainHomeScreen).routePlanning.getRouteRequest()
        }
    }

    /**
     * super.attach runs first. homeModel is later dereferenced with !!, so it must be non-null by
     * the end of this method.
     */
    override fun attach(context: Context, host: ScreenHost, model: Model<NavHomeView.HomeViewAttribute>) {
        super.attach(context, host, model)
        settings.addListener(settingListener, "com.obsatro.navui.setting.feature.route_comparison_panel")
        // Calling the listener directly loads the current stored flag, so the field is correct
        // before any change is reported.
        settingListener.onSettingChanged(settings, "com.obsatro.navui.setting.feature.route_comparison_panel")

        // Both casts require navigationState to be a MainHomeScreen. Any other type throws
        // ClassCastException.
        val routePlanningTask: RoutePlanningTask = (navigationState as MainHomeScreen).routePlanning
        val routeGuidanceTask: CurrentRouteTask = (navigationState as MainHomeScreen).currentRoute
        routePlanningTask.configureMsc(true, "RouteControllerPlanningTask")
        routeGuidanceTask.configureMsc(true, "RouteControllerGuidanceTask")

        routeGuidanceTask.addRouteListener(this)

        routePlanningTask.addModifyListener(this)
        routePlanningTask.addOptionsListener(this)

        // Registers this object as the home model's callback for the alternative route message.
        homeModel!!.addModelCallback(NavHomeView.HomeViewAttribute.ALTERNATIVE_ROUTE_MESSAGE_LISTENER, this)
    }

    /**
     * Pending handler work is cleared first. super.detach runs last, so homeModel is still
     * available for removeModelCallback.
     */
    override fun detach() {
        handler.removeCallbacksAndMessages(null)
        settings.removeListener(settingListener, "com.obsatro.navui.setting.feature.route_comparison_panel")

        val routePlanningTask: RoutePlanningTask = (navigationState as MainHomeScreen).routePlanning
        val routeGuidanceTask: CurrentRouteTask = (navigationState as MainHomeScreen).currentRoute

        routeGuidanceTask.removeRouteListener(this)

        routePlanningTask.removeModifyListener(this)
        routePlanningTask.removeOptionsListener(this)

        homeModel!!.removeModelCallback(NavHomeView.HomeViewAttribute.ALTERNATIVE_ROUTE_MESSAGE_LISTENER, this)

        super.detach()
    }

    /**
     * Builds the label in priority order. REPLANNING_CHARGING_STOPS always gets the charging-stops
     * text. Otherwise a saved FROM_A_TO_B request gets "opening track".
     * FROM_CURRENT_LOCATION_TO_TRACK or any other saved request gets "finding best route".
     * Everything else gets the endSpan of the route type item.
     */
    override fun onRemoved(ri: RoutePlanner, reason: RoutePlanner.PlanningAction) {
        if (DebugFlags.DEBUG_UI) {
            val message = "onRoutePlanningStarted - Trip: " + ri.tripId +
                    ", TripPlanningReason: " + reason
        }

        var label: String?

        if (DebugFlags.DEBUG_ROUTE_PLANNING) {
            (navigationState as MainHomeScreen).routePlanning.getRouteRequest()
            val message = "onRoutePlanningStarted(" + reason + ")"
        }

        // Copying homeModel into a local keeps the null check valid for every write below.
        val homeViewModel = homeModel
        if (homeViewModel != null) {
            // If the selected route is absent, no label is written and the else branch below
            // clears the icon and the secondary label.
            val request = ri.selectedRoute.orNull() as RouteRequest?
            if (request != null) {
                val routeType = request.settings.routeType
                if (reason == RoutePlanner.PlanningAction.REPLANNING_CHARGING_STOPS) {
                    label = context.getString(R.string.navui_replanning_charging_stops)
                    if (ActionStats.loggingEnabled) {
                        ActionStats.recordEvent(AnalyticsEvent.REPLANNING_CHARGING_STOPS_NOTIFICATION_IN_ROUTEBAR)
                    }
                }
                else {
                    val routeTypeItem = NavTextUtils.getRouteTypeItem(routeType)
                    // This check must come before the generic isSaved() branch. Otherwise a saved
                    // A-to-B request would show "finding best route" instead of "opening track".
                    if (request.isSaved() && RouteRequest.RouteRequestKind.FROM_A_TO_B == request.requestKind) {
                        label = ResourceStringDescriptor(R.string.navui_opening_track).resolve(context)
                    }
                    else if (RouteRequest.RouteRequestKind.FROM_CURRENT_LOCATION_TO_TRACK == request.requestKind ||
                            request.isSaved()) {
                        label = ResourceStringDescriptor(R.string.navui_routeplanningfindingbestroute).resolve(context)
                    }
                    else {
                        label = routeTypeItem.endSpan.resolve(context)
                    }
                }
                homeViewModel.putString(NavHomeView.HomeViewAttribute.ROUTE_PLANNING_PROGRESS_LABEL, label)
            }

            val cloudCondition = RouteRequest.RouteSource.CLOUD
            // Only CLOUD-sourced requests get the cloud icon. The secondary label is updated only
            // when both the start and the end location exist; otherwise it keeps whatever value it
            // already had.
            if (request != null && cloudCondition == request.routeSource) {
                if (cloudCondition == request.routeSource) {
                    homeViewModel.putEnum(NavHomeView.HomeViewAttribute.ROUTE_PLANNING_PROGRESS_ICON, NavRouteProgressView.ProgressIcon.NAVCLOUD_ROUTE)
                    if (request.endLocation != null && request.startLocation != null) {
                        val format = context.getString(R.string.navui_cloud_route_to)
                        // Both !! operators throw if either location has no address fields.
                        val destination = request.endLocation.addressFields!!
                        val firstAddr = request.startLocation.addressFields!!

                        // Prefer the road number, then the label, then the country name
                        var stringBuilder: String? = firstAddr.roadNumber
                        // With no start road number, the code falls back to the start label. If
                        // there is no label and no sourceKind, the value is null. Otherwise it is
                        // the country name for that sourceKind.
                        if (NavUtils.isEmptyText(stringBuilder)) {
                            if (!NavUtils.isEmptyText(firstAddr.label)) {
                                stringBuilder = firstAddr.label
                            }
                            else if (!(firstAddr.location.sourceKind != null)) {
                                stringBuilder = null
                            }
                            else {
                                stringBuilder = context?.let { CountryResources.getCountryName(it, firstAddr.location.sourceKind) }
                            }
                        }
                        else {
                            // When both ends share a road number, ignoring case, the start label
                            // replaces the number if one exists. For example, start "A7" and
                            // destination "a7" with start label "Main St" gives "Main St".
                            val secondRoad = destination.roadNumber
                            if (!NavUtils.isEmptyText(secondRoad) && secondRoad.equals(stringBuilder, true) && !NavUtils.isEmptyText(firstAddr.label)) {
                                stringBuilder = firstAddr.label
                            }
                        }
                        // The format string receives the single chosen text as its only argument.
                        homeViewModel.putString(NavHomeView.HomeViewAttribute.ROUTE_PLANNING_PROGRESS_SECONDARY_LABEL, String.format(format, stringBuilder))
                        homeViewModel.putEnum(NavHomeView.HomeViewAttribute.ROUTE_PLANNING_PROGRESS_SECONDARY_LABEL_VISIBILITY, Visibility2.VISIBLE)
                    }
                }
            }
            else {
                // Reached for a null request or a non-cloud source. The icon is removed and the
                // secondary label is emptied and hidden.
                homeViewModel.putEnum(NavHomeView.HomeViewAttribute.ROUTE_PLANNING_PROGRESS_ICON, NavRouteProgressView.ProgressIcon.NONE)
                homeViewModel.putString(NavHomeView.HomeViewAttribute.ROUTE_PLANNING_PROGRESS_SECONDARY_LABEL, "")
                homeViewModel.putEnum(NavHomeView.HomeViewAttribute.ROUTE_PLANNING_PROGRESS_SECONDARY_LABEL_VISIBILITY, Visibility2.GONE)
            }
        }

        // With the comparison panel on, only PLAN_A_TO_B, any replanning, RESTORED, or a waypoint
        // edit shows progress. With it off, every reason does. For example, RESTORED with the flag
        // on gives true.
        var shouldShowProgressState: Boolean
        if (routeComparisonPanelEnabled) {
            shouldShowProgressState = reason == RoutePlanner.PlanningAction.PLAN_A_TO_B
            shouldShowProgressState = shouldShowProgressState or reason.isReplanning()
            shouldShowProgressState = shouldShowProgressState or (reason == RoutePlanner.PlanningAction.RESTORED)
            shouldShowProgressState = shouldShowProgressState or reason.isWaypointEdit()
        }
        else {
            shouldShowProgressState = true
        }

        // The active check keeps repeated planning callbacks from restarting a state that is
        // already shown.
        if (!active && shouldShowProgressState) {
            start()
        }
    }

    override fun onOptionChanged(route: RouteTask, speedMode: RoutePlanningTask.RouteOptionsListener.RouteSpeedMode, optionIndex: Int) {
        if (DebugFlags.DEBUG_ROUTE_PLANNING) {
            (navigationState as MainHomeScreen).routePlanning.getRouteRequest()
            val message = "onAlternativeRouteProposed(" + speedMode + "," + optionIndex + ")"
        }
    }

    override fun onAvoid(route: RouteTask, roadTypes: EnumSet<PositionSample.RoadType>) {
        if (DebugFlags.DEBUG_LOGGING) {
            val message = "onRouteProposed(" + route + ")"
        }
        if (homeModel != null && DebugFlags.DEBUG_ROUTE_PLANNING) {
            (navigationState as MainHomeScreen).routePlanning.getRouteRequest()
            Arrays.toString(roadTypes.toArray())
        }
    }

    /**
     * Ends the progress state without checking active, unlike onResult.
     */
    override fun onInserted(trip: RoutePlanner, reason: RoutePlanner.PlanningAction) {
        if (DebugFlags.DEBUG_ROUTE_PLANNING) {
            (navigationState as MainHomeScreen).routePlanning.getRouteRequest()
        }
        finish()
    }

    /**
     * Also calls finish() without checking whether the state is active.
     */
    override fun onAvoidChanged(index: Int, roadTypes: EnumSet<PositionSample.RoadType>) {
        if (DebugFlags.DEBUG_ROUTE_PLANNING) {
            val state = navigationState
            if (state != null && (state as MainHomeScreen).routePlanning != null) {
                state.routePlanning.getRouteRequest()
            }
            val message = "onRoutePlanningFailed(" + index + "," + roadTypes + ")"
        }
        finish()
    }

    override fun onResult(route: RouteTask?) {
        if (DebugFlags.DEBUG_ROUTE_PLANNING) {
            (navigationState as MainHomeScreen).routePlanning.getRouteRequest()
        }

        // finish() runs only while the progress state is active, so a result that arrives without
        // a preceding start has no effect.
        if (active) {
            finish()
        }
    }

    /**
     * This state always reports the ZOOMED_IN view mode.
     */
    override fun getMode(): RouteBarState.ViewMode {
        return RouteBarState.ViewMode.ZOOMED_IN
    }

    /**
     * Matches the PROGRESS section that onStop writes into the home model.
     */
    override fun getState(): NavRouteBarView.RouteBarSection {
        return NavRouteBarView.RouteBarSection.PROGRESS
    }
}
