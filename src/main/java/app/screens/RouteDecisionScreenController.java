/*
 * Map screen that shows one proposed alternative route against the current route and lets the user
 * take it or go home. createView builds the view model and reads the alternative's uuid from the
 * screen arguments. prepareTaskContext needs both of these, so it must run afterwards; it acquires
 * the route, position, update and planning tasks, registers listeners and collects the
 * continuous-replanning proposals. updateRouteButtons fills the route buttons with time or
 * distance texts depending on the toggle, and most callbacks either refresh those texts or leave
 * through goHome. releaseTasks removes the listeners, restores hidden routes unless the
 * alternative was accepted, and executes and clears each task.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.RouteDecisionScreen;
import com.obsatro.navui.controlport.NavCombinedButton;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;
import com.obsatro.navui.viewkit.NavRouteDecisionView;

import app.core.TaskContext;
import app.core.value.PositionSample;
import app.core.value.RoutePlanner;
import app.core.value.RouteTask;
import app.core.value.TripStatus;
import d.a.a.q0.functional.Lists;
import app.map.v2.MapInputControl;
import app.map.v2.MapLayerController;
import app.mapview.MapViewComponent;
import app.mapview.TrafficFlowSource;
import app.mapview.MapController;
import app.mapview.MapGestures;
import app.route.overlay.MapItem;
import app.route.overlay.Navigable;
import app.text.quantity.QuantityDescriptor;
import app.route.plan.RouteSummary;
import app.screen.NavUtils;
import app.nav.ui.IntPairState;
import app.nav.ui.MapContextPopupController;
import app.nav.ui.MapPopupType;
import app.nav.ui.RouteCallbacks;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants.DistanceUnit;
import app.text.ClickListener;
import app.text.CombinedButtonListener;
import app.util.Action;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.util.DistanceFormatter;
import app.util.DistanceUnitFormatter;
import app.util.Margins2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public final class RouteDecisionScreenController extends MapScreenController implements RouteDecisionScreen, MapGestures.NodeListener, RoutePlanningTask.RouteOptionsListener, CurrentPositionTask.SnapshotListener, PreferenceStore.PreferenceChangeListener, CurrentRouteTask.RouteDataListener, CurrentRouteTask.RouteResultListener, CurrentRouteTask.RouteSummaryListener {
    public static final RouteCallbacks.RouteValues ROUTE_VALUES;
    public static final MapContextPopupController.PopupFlags POPUP_FLAGS;
    /**
     * Filled in prepareTaskContext. The alternative shown is always the first entry that
     * ProfileIdFilter accepts.
     */
    public final List<RouteTask> avoid = new ArrayList<>();
    /**
     * Set from the screen arguments in createView. Proposals whose description differs from it are
     * hidden while the screen is up.
     */
    public String alternativeRouteUuid;
    public NavRouteDecisionView routeDecisionView;
    public Model<NavRouteDecisionView.Attributes> viewModel = null;
    public RoutePlanningTask routePlanningTask = null;
    public final ClickListener primaryButtonListener = new ScreenClickListener(this);
    public PreferenceStore preferenceStore = null;
    public CurrentRouteTask currentRouteTask = null;
    public UpdateRouteTask updateRouteTask = null;
    public CurrentPositionTask currentPositionTask = null;
    public Rect visibleBounds = null;
    public DistanceUnit distanceUnit = null;
    public TripStatus currentCountry = null;
    /**
     * Last deviation written to the buttons; it starts at 0. Unforced updates are skipped while
     * the new deviation equals this value.
     */
    public int deviationDistance;
    public DistanceFormatter.DistanceFormatterType formatterType = null;
    /**
     * Set by acceptAlternative. When it is true, releaseTasks leaves the other routes hidden.
     */
    public boolean alternativeAccepted;
    public final ClickListener alternativeButtonListener = new MivaRaClickListener(this);
    /**
     * Handles the time/distance toggle. With a route task present, it plays the click sound and
     * forces a refresh, going home if the refresh fails. The analytics event is recorded even when
     * there is no route task.
     */
    public final CombinedButtonListener toggleListener = new CombinedButtonListener() {

        @Override // app.text.CombinedButtonListener
        public final void onCombinedButton(View view, NavCombinedButton.Position2 position2) {
            if (RouteDecisionScreenController.this.currentRouteTask != null) {
                NavUtils.playClickSound(view);
                if (!RouteDecisionScreenController.this.refreshAlternativeInfo()) {
                    RouteDecisionScreenController.this.goHome();
                }
            }
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.ROUTE_DECISION_TOGGLE);
            }
        }
    };

    /**
     * visibleBounds is allocated once and updated in place by onRangeChanged, so getVisibleBounds
     * always hands out the same Rect.
     */
    public RouteDecisionScreenController(AppContext appScreenContext) {
        super(appScreenContext, ROUTE_VALUES, POPUP_FLAGS, MapPopupType.MAP_CONTEXT_POPUP);
        this.visibleBounds = new Rect();
        this.preferenceStore = appScreenContext.getSystemPort().getSettings("com.obsatro.navui.settings");
    }

    /**
     * Every failure path ends here. While the screen is obscured the call is dropped, so a failed
     * refresh in that state leaves the screen showing.
     */
    public final void goHome() {
        if (this.isObscured) {
            return;
        }
        Intent intent = new Intent(HomeScreen.class.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        forward(intent);
    }

    /**
     * Returns false when there is no route data; otherwise it forces a full button update from
     * that data. Every caller treats false as a reason to go home.
     */
    public final boolean refreshAlternativeInfo() {
        RouteTask routeData = this.currentRouteTask.getRouteData();
        if (routeData == null) {
            boolean debugRouting = DebugFlags.DEBUG_ROUTING;
            return false;
        }
        return updateRouteButtons(routeData, true);
    }

    /** Fills the route buttons; unless forced, skips the update when the deviation is unchanged. */
    public final boolean updateRouteButtons(RouteTask routeTask, boolean force) {
        // Without a matching proposal, or without that proposal's deviation, the buttons cannot be
        // filled, so false is returned.
        RouteTask alternative = Lists.findFirst(this.avoid, new ProfileIdFilter(this)).orNull();
        if (alternative == null) {
            return false;
        }
        Integer deviation = alternative.getDeviationDistance();
        if (deviation == null) {
            return false;
        }
        // Unforced calls report success without rebuilding when nothing changed; for example, a
        // stored deviation of 120 and a new value of 120 returns true at once.
        if (!force && deviation.intValue() == this.deviationDistance) {
            return true;
        }
        this.deviationDistance = deviation;
        NavCombinedButton.Position2 position2 = (NavCombinedButton.Position2) this.viewModel.getEnum(NavRouteDecisionView.Attributes.TOGGLE_BUTTON_SELECTED);
        ButtonTexts buttonTexts;
        // A null selection counts as LEFT. Only ordinal 1, the second Position2 constant, selects
        // the distance texts; any other position shows durations.
        if (((position2 == null ? NavCombinedButton.Position2.LEFT : position2).ordinal() != 1 ? 0 : 1) == 0) {
            QuantityDescriptor primary = NavTextUtils.formatDurationSeconds(((RouteSummary) routeTask.getGuidance()).travelTime);
            // The deviation is negated before formatting as a signed duration, so a deviation of
            // 300 is formatted as -300 and a deviation of -300 as +300.
            QuantityDescriptor alternativeText = NavTextUtils.formatSignedDurationWithSign(-this.deviationDistance, true);
            if (DebugFlags.DEBUG_UI) {
                alternativeText.value.resolve(this.context);
                alternativeText.unit.resolve(this.context);
            }
            buttonTexts = new ButtonTexts(primary, alternativeText);
        } else {
            // In distance mode the alternative text comes from the alternative's segment index
            // rather than its deviation, and a missing index aborts the update with false.
            Integer segmentIndex = alternative.getSegmentIndex();
            if (segmentIndex == null) {
                return false;
            }
            int length = ((RouteSummary) routeTask.getGuidance()).travelDistance;
            int intValue = segmentIndex;
            DistanceUnitFormatter buffer = new DistanceUnitFormatter();
            // The primary text is the current route's total travel distance, formatted with the
            // formatter type chosen from the unit setting and the country.
            QuantityDescriptor primary = DistanceFormatter.describeDistance(buffer, length, this.formatterType, true, false, false);
            QuantityDescriptor alternativeText;
            // Zero goes through the dedicated zero-distance description instead of the signed
            // formatter.
            if (intValue == 0) {
                alternativeText = DistanceFormatter.describeZeroDistance(buffer, this.formatterType, false, false);
            } else {
                // The signed index is formatted, so the sign shows the alternative relative to
                // the current route.
                alternativeText = DistanceFormatter.describeSignedDistance(buffer, intValue, this.formatterType, true, true, false, false);
            }
            if (DebugFlags.DEBUG_UI) {
                alternativeText.value.resolve(this.context);
                alternativeText.unit.resolve(this.context);
            }
            buttonTexts = new ButtonTexts(primary, alternativeText);
        }
        if (DebugFlags.DEBUG_UI) {
            buttonTexts.primary.value.resolve(this.context);
            buttonTexts.primary.unit.resolve(this.context);
        }
        // The primary value, unit and listener are written the same way whatever the toggle state
        // is.
        this.viewModel.putString(NavRouteDecisionView.Attributes.ROUTEBUTTON_PRIMARY_VALUE, buttonTexts.primary.value.resolve(this.context));
        this.viewModel.putString(NavRouteDecisionView.Attributes.ROUTEBUTTON_PRIMARY_UNIT, buttonTexts.primary.unit.resolve(this.context));
        this.viewModel.addModelCallback(NavRouteDecisionView.Attributes.ROUTEBUTTON_PRIMARY_LISTENER, this.primaryButtonListener);
        // The sign of the deviation picks the slot. A negative deviation fills the
        // slower-alternative fields and clears the faster value; zero or positive does the
        // reverse. Both attach the same alternativeButtonListener. SHOW_ROUTEBUTTONS stays false
        // during these writes and is set true only at the end.
        if (this.deviationDistance < 0) {
            this.viewModel.putBoolean(NavRouteDecisionView.Attributes.SHOW_ROUTEBUTTONS, false);
            this.viewModel.putString(NavRouteDecisionView.Attributes.ROUTEBUTTON_FASTER_ALTERNATIVE_VALUE, null);
            this.viewModel.putString(NavRouteDecisionView.Attributes.ROUTEBUTTON_SLOWER_ALTERNATIVE1_VALUE, buttonTexts.alternative.value.resolve(this.context));
            this.viewModel.putString(NavRouteDecisionView.Attributes.ROUTEBUTTON_SLOWER_ALTERNATIVE1_UNIT, buttonTexts.alternative.unit.resolve(this.context));
            this.viewModel.addModelCallback(NavRouteDecisionView.Attributes.ROUTEBUTTON_SLOWER_ALTERNATIVE1_LISTENER, this.alternativeButtonListener);
        } else {
            this.viewModel.putBoolean(NavRouteDecisionView.Attributes.SHOW_ROUTEBUTTONS, false);
            this.viewModel.putString(NavRouteDecisionView.Attributes.ROUTEBUTTON_SLOWER_ALTERNATIVE1_VALUE, null);
            this.viewModel.putString(NavRouteDecisionView.Attributes.ROUTEBUTTON_FASTER_ALTERNATIVE_VALUE, buttonTexts.alternative.value.resolve(this.context));
            this.viewModel.putString(NavRouteDecisionView.Attributes.ROUTEBUTTON_FASTER_ALTERNATIVE_UNIT, buttonTexts.alternative.unit.resolve(this.context));
            this.viewModel.addModelCallback(NavRouteDecisionView.Attributes.ROUTEBUTTON_FASTER_ALTERNATIVE_LISTENER, this.alternativeButtonListener);
        }
        if (DebugFlags.DEBUG_UI) {
            buttonTexts.alternative.value.resolve(this.context);
            buttonTexts.alternative.unit.resolve(this.context);
        }
        this.viewModel.putBoolean(NavRouteDecisionView.Attributes.SHOW_ROUTEBUTTONS, true);
        return true;
    }

    @Override
    public final void onRangeChanged(int left, int bottom, int right, int top, Margins2<Integer> margins2) {
        super.onRangeChanged(left, bottom, right, top, margins2);
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        this.visibleBounds.set(left, top, right, bottom);
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        Context context = viewGroup.getContext();
        attachContext(context, bundle);
        String title = context.getString(R.string.navui_route_decision_title);
        this.routeDecisionView = this.host.getTrafficPort().createWidget(NavRouteDecisionView.class, context, null);
        this.viewModel = this.routeDecisionView.getModel();
        this.viewModel.addModelCallback(NavRouteDecisionView.Attributes.MAP_VIEWABLE_AREA_LISTENER, this);
        this.viewModel.putBoolean(NavRouteDecisionView.Attributes.BANNER, true);
        this.viewModel.putString(NavRouteDecisionView.Attributes.TITLE_TEXT, title);
        this.viewModel.addModelCallback(NavRouteDecisionView.Attributes.STATE_CHANGE_LISTENER, this.toggleListener);
        FilterModel filterModel = new FilterModel<>(this.viewModel, MapScreenController.MapContextKey.class);
        filterModel.addFilter(MapScreenController.MapContextKey.ZOOM_LISTENER, NavRouteDecisionView.Attributes.ZOOM_LISTENER);
        filterModel.addFilter(MapScreenController.MapContextKey.MAP_SCALE_VALUE, NavRouteDecisionView.Attributes.MAP_SCALE_VALUE);
        filterModel.addFilter(MapScreenController.MapContextKey.MAP_SCALE_UNIT, NavRouteDecisionView.Attributes.MAP_SCALE_UNIT);
        filterModel.addFilter(MapScreenController.MapContextKey.MAP_SCALE_INDICATOR_LENGTH, NavRouteDecisionView.Attributes.MAP_SCALE_INDICATOR_LENGTH);
        filterModel.addFilter(MapScreenController.MapContextKey.MAP_SCALE_VIEW_VISIBILITY, NavRouteDecisionView.Attributes.MAP_SCALE_VIEW_VISIBILITY);
        filterModel.addFilter(MapScreenController.MapContextKey.NIGHT_MODE, NavRouteDecisionView.Attributes.NIGHT_MODE);
        filterModel.addFilter(MapScreenController.MapContextKey.ZOOM_BUTTONS_VISIBLE, NavRouteDecisionView.Attributes.ZOOM_BUTTONS_VISIBLE);
        // Without the uuid argument the screen cannot tell which proposal to show, so it throws
        // instead of building a view.
        if (getArguments() == null || !getArguments().containsKey("navui-alternativeroute-uuid")) {
            throw new IllegalArgumentException("Expecting a valid route uuid. Not present in screen args");
        }
        this.alternativeRouteUuid = getArguments().getString("navui-alternativeroute-uuid");
        boolean debugUi = DebugFlags.DEBUG_UI;
        setMapScreenModel(filterModel);
        return this.routeDecisionView.getView();
    }

    @Override
    public final MapScreenController.ScreenMode getScreenMode() {
        return MapScreenController.ScreenMode.SECONDARY;
    }

    @Override
    public final void onOptionChanged(RouteTask routeTask, RoutePlanningTask.RouteOptionsListener.RouteSpeedMode routeSpeedMode, int difference) {
        if (DebugFlags.DEBUG_UI) {
            String message = "onAlternativeRouteProposed() route[" + routeTask + "] type[" + routeSpeedMode + "] difference[" + difference + "]";
        }
    }

    @Override
    public final void onRouteData(RouteTask routeTask) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onRouteArrival()[" + routeTask + "]";
        }
        goHome();
    }

    @Override
    public final void onNodesChanged(List<MapItem> list) {
        // Expects a non-empty list and looks only at the first item. Tapping the shown alternative
        // accepts it, tapping any other navigable item goes home, and non-navigable items are
        // ignored.
        MapItem mapItem = list.get(0);
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onMapItemSelected(), selectedItem[" + mapItem + "]";
        }
        if (mapItem instanceof Navigable) {
            if (new ProfileIdFilter(this).test(((Navigable) mapItem).getStyle())) {
                acceptAlternative();
            } else {
                goHome();
            }
        }
    }

    @Override
    public final void prepareTaskContext(TaskContext taskContext) {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        this.currentRouteTask = taskContext.getService(CurrentRouteTask.class);
        this.updateRouteTask = taskContext.getService(UpdateRouteTask.class);
        this.currentPositionTask = taskContext.getService(CurrentPositionTask.class);
        this.routePlanningTask = taskContext.getService(RoutePlanningTask.class);
        // Each listener added here is removed in releaseTasks, where its task is also executed and
        // cleared.
        this.currentPositionTask.addSnapshotListener(this);
        this.currentRouteTask.addDataListener(this);
        this.currentRouteTask.addRouteListener(this);
        this.currentRouteTask.addSummaryListener(this);
        this.routePlanningTask.addOptionsListener(this);
        // Seeds currentCountry from the last position, so the first formatter choice can use its
        // source kind.
        this.currentCountry = this.currentPositionTask.getLastPosition();
        initControllers(this.currentRouteTask, this.currentPositionTask);
        MapViewComponent.MapViewHolder mapViewHolder = this.mapContext.mapSession;
        ((MapInputControl) mapViewHolder.getGestureHandler()).addMapItemSelectionListener2(this);
        TrafficFlowSource trafficFlow = mapViewHolder.getTrafficFlow();
        RoutePlanner routeRequest = this.routePlanningTask.getRouteRequest();
        // Keep the proposals and hide all of them except the screen's own route
        for (RouteTask routeTask : routeRequest == null ? Collections.<RouteTask>emptyList() : (List<RouteTask>) Lists.filter(routeRequest.getRouteProposals(), ContinuousReplanningFilter.CONTINUOUS_REPLANNING)) {
            this.avoid.add(routeTask);
            if (!routeTask.getDescription().equals(this.alternativeRouteUuid)) {
                ((MapLayerController) trafficFlow).setRouteVisibility3(routeTask, false);
            }
        }
        // Calling onSettingChanged directly applies the current distance unit before the listener
        // is registered for later changes. It writes to viewModel, so createView must already have
        // run.
        onSettingChanged(this.preferenceStore, "com.obsatro.navui.setting.Distance");
        this.preferenceStore.addListener(this, "com.obsatro.navui.setting.Distance");
        // On success the map switches to the remaining-route overview; otherwise the screen leaves
        // at once.
        if (refreshAlternativeInfo()) {
            mapViewHolder.getMapController().enterMode(MapController.MapMode.OVERVIEW_MODE_REMAINING_ROUTE);
        } else {
            boolean debugRouting = DebugFlags.DEBUG_ROUTING;
            goHome();
        }
    }

    @Override
    public final void onResult(RouteTask routeTask) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onActiveRoute()[" + routeTask + "]";
        }
        // Only a null result sends the screen home; non-null results change nothing.
        if (routeTask == null) {
            goHome();
        }
    }

    @Override
    public final void releaseTasks() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        MapViewComponent.MapViewHolder mapViewHolder = this.mapContext.mapSession;
        ((MapInputControl) mapViewHolder.getGestureHandler()).removeMapItemSelectionListener2(this);
        TrafficFlowSource trafficFlow = mapViewHolder.getTrafficFlow();
        // Show the hidden routes again unless the alternative was taken
        if (!this.alternativeAccepted) {
            // Restoration walks the planning task's route list for DecisionMode.NONE rather than
            // avoid, and skips the shown alternative so its visibility stays as it is.
            for (RouteTask routeTask : this.routePlanningTask.getRouteList(RoutePlanningTask.DecisionMode.NONE)) {
                if (!routeTask.getDescription().equals(this.alternativeRouteUuid)) {
                    ((MapLayerController) trafficFlow).setRouteVisibility3(routeTask, true);
                }
            }
        }
        this.preferenceStore.removeListener(this, "com.obsatro.navui.setting.Distance");
        releaseMapScreenControllers(null);
        // Each task is unregistered, executed and nulled. The null checks make a second release
        // call skip any task already released.
        RoutePlanningTask planningTask = this.routePlanningTask;
        if (planningTask != null) {
            planningTask.removeOptionsListener(this);
            this.routePlanningTask.execute();
            this.routePlanningTask = null;
        }
        CurrentPositionTask positionTask = this.currentPositionTask;
        if (positionTask != null) {
            positionTask.removeSnapshotListener(this);
            this.currentPositionTask.execute();
            this.currentPositionTask = null;
        }
        CurrentRouteTask routeTask = this.currentRouteTask;
        if (routeTask != null) {
            routeTask.removeDataListener(this);
            this.currentRouteTask.removeRouteListener(this);
            this.currentRouteTask.removeSummaryListener(this);
            this.currentRouteTask.execute();
            this.currentRouteTask = null;
        }
        Action updateTask = this.updateRouteTask;
        if (updateTask != null) {
            updateTask.execute();
            this.updateRouteTask = null;
        }
    }

    /**
     * Hands the first matching proposal to the update task. alternativeAccepted is set even when
     * no proposal matched, so releaseTasks keeps the other routes hidden in both cases.
     */
    public final void acceptAlternative() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        RouteTask routeTask = Lists.findFirst(this.avoid, new ProfileIdFilter(this)).orNull();
        if (routeTask == null) {
            boolean debugRouting = DebugFlags.DEBUG_ROUTING;
        } else {
            this.updateRouteTask.setRouteData(routeTask);
        }
        this.alternativeAccepted = true;
        goHome();
    }

    @Override
    public final Rect getVisibleBounds() {
        return this.visibleBounds;
    }

    @Override
    public final void onPauseScreen() {
        super.onPauseScreen();
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.ROUTE_DECISIONSCREEN_LOADED);
        }
    }

    @Override
    public final void onLocationReady(TripStatus country) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onCurrentCountryChanged(), country: " + country;
        }
        this.currentCountry = country;
        this.formatterType = DistanceFormatter.DistanceFormatterType.fromUnits(this.distanceUnit, country.getSourceKind());
        if (!refreshAlternativeInfo()) {
            goHome();
        }
    }

    @Override
    public final void onSettingChanged(PreferenceStore preferenceStore, String str) {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        DistanceUnit unit = NavUtils.getEnumSettingOrNull(preferenceStore, "com.obsatro.navui.setting.Distance", DistanceUnit.class);
        this.distanceUnit = unit;
        if (unit != null) {
            TripStatus country = this.currentCountry;
            if (country != null) {
                this.formatterType = DistanceFormatter.DistanceFormatterType.fromUnits(unit, country.getSourceKind());
            } else {
                this.formatterType = DistanceFormatter.DistanceFormatterType.fromUnits(unit, null);
            }
            // The distance icon is shown only for the meter-or-kilometer formatter.
            this.viewModel.putBoolean(NavRouteDecisionView.Attributes.SHOW_DISTANCE_ICON, this.formatterType == DistanceFormatter.DistanceFormatterType.FORMATTER_METER_OR_KM);
            if (!refreshAlternativeInfo()) {
                goHome();
            }
        }
    }

    @Override
    public final void onAvoid(RouteTask routeTask, EnumSet<PositionSample.RoadType> enumSet) {
        if (DebugFlags.DEBUG_UI) {
            String message = "onRouteProposed() route[" + routeTask + "]";
        }
        goHome();
    }

    @Override
    public final void onSummary(RouteTask routeTask, int i2, int i3, CurrentRouteTask.RouteSummaryListener.SummaryItem summaryItem, int i4, int i5, List<CurrentRouteTask.RouteSummaryListener.SummaryItem> list) {
        if (!updateRouteButtons(routeTask, false)) {
            goHome();
        }
    }

    @Override
    public final void onAvoidChanged(int i2, EnumSet<PositionSample.RoadType> enumSet) {
    }

    /**
     * Holds the primary text, the current route's total, and the alternative text, its signed
     * difference, built together in updateRouteButtons.
     */
    public static final class ButtonTexts {
        public final QuantityDescriptor primary;
        public final QuantityDescriptor alternative;

        public ButtonTexts(QuantityDescriptor primary, QuantityDescriptor alternative) {
            this.primary = primary;
            this.alternative = alternative;
        }
    }

    static {
        // These static values are shared by every instance and passed to the superclass
        // constructor.
        IntPairState intPairState = new IntPairState();
        intPairState.firstValue = 2;
        ROUTE_VALUES = intPairState;
        POPUP_FLAGS = new MapContextPopupController.PopupFlags();
    }
}
