/*
 * Runs a secondary map screen while the current route is re-planned to avoid traffic, a blocked
 * road or a route section. createView reads the avoid type and any saved state, builds the block
 * view's model and a non-cancelable progress dialog. prepareTaskContext then acquires the route,
 * planning and position tasks, registers this instance with them, checks once whether a replan is
 * possible, and puts the map into remaining-route overview. Alternatives held in alternativeRoutes
 * fill two button slots, each labelled with its time or distance difference from currentRoute.
 * Choosing a route by button, map tap or index hands it to the update task and returns home, as do
 * planning failure, a null result and new route data.
 */
package app.screens;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.NorteFenScreen;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;
import com.obsatro.navui.viewkit.NavNorteFenBlockView;
import com.obsatro.navui.viewkit.NavNorteFenBlockView.NorteFenBlockProperty;

import app.braremex.ui.BrareMexActionHandler;
import app.braremex.ui.BrareMexController;
import app.braremex.ui.BrareMexScreen;
import app.braremex.ui.BrareMexViewListener;
import app.screen.NavUtils;
import app.core.TaskContext;
import app.core.value.PositionSample;
import app.core.value.RouteElement;
import app.core.value.RoutePlanner;
import app.core.value.RouteTask;
import app.core.value.RouteRequest;
import app.core.value.TripStatus;
import app.route.plan.RouteSummary;
import app.map.v2.MapInputControl;
import app.mapview.MapController;
import app.mapview.MapGestures;
import app.mapview.MapViewComponent;
import app.route.overlay.MapItem;
import app.route.overlay.Navigable;
import app.navigation.guidance.CostMode;
import app.nav.ui.IntPairState;
import app.nav.ui.MapPopupType;
import app.nav.ui.RouteCallbacks;
import app.nav.ui.MapContextPopupController.PopupFlags;
import app.map.defaultmap.MapColorSchemeController;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.reporting.SuggestionController;
import app.dialog.Dialog;
import app.dialog.DialogBuilder;
import app.text.quantity.QuantityDescriptor;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.util.DistanceFormatter;
import app.util.DistanceUnitFormatter;
import app.util.Margins2;
import app.text.ClickListener;
import app.screen.util.ScreenUtilKt;
import support.text.StringBuilders;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Implementing the listener interfaces lets this one instance be registered with the planning,
 * route, position, preference, map-mode and gesture sources in prepareTaskContext. releaseTasks
 * removes the gesture, mode and settings registrations and executes each task.
 */
public class NorteFenBlockScreen extends MapScreenController implements NorteFenScreen, RoutePlanningTask.RouteModifyListener, RoutePlanningTask.RouteOptionsListener, CurrentPositionTask.SnapshotListener, PreferenceStore.PreferenceChangeListener, MapController.ModeListener, MapGestures.NodeListener, CurrentRouteTask.RouteDataListener, CurrentRouteTask.RouteResultListener, BrareMexViewListener {

    /**
     * Set the first time prepareTaskContext runs its replan check, and saved and restored, so a
     * recreated screen does not repeat the check.
     */
    public boolean planningRequested;
    /**
     * Set by onRemoved; together with routeSelected it decides whether startDeferredPlanning acts.
     */
    public boolean planningStarted;
    /**
     * Gates map-item taps, button refreshes and showRouteButtons; in getStorage a false value
     * shows the progress dialog instead.
     */
    public boolean screenActive;
    public Model<NavNorteFenBlockView.NorteFenBlockProperty> blockModel;
    public FilterModel<MapContextKey, NavNorteFenBlockView.NorteFenBlockProperty> filteredModel;
    public NavNorteFenBlockView blockView;
    public RouteTask currentRoute;
    /**
     * Index i feeds button slot i through listenerKeys and quantityKeys, which have two entries
     * each, so only indices 0 and 1 have a slot.
     */
    public final List<RouteTask> alternativeRoutes;
    /**
     * Progress dialog built in createView for the chosen avoid type; cancelled on planning failure
     * and in execute.
     */
    public Dialog pendingRequest;
    /**
     * Once true, startDeferredPlanning does nothing, so the intermediate-plan cleanup runs at most
     * once; selectRoute and the failure path also set it.
     */
    public boolean routeSelected;
    /**
     * When non-null the replan check uses canUpdate on this segment instead of isChanged, and
     * failure is recorded as a different analytics event.
     */
    public RouteElement routeSegment;
    public final PreferenceStore settings;
    public boolean useAsr;
    /**
     * Derived from the distance setting and the current country's source kind; used to format
     * distance differences on the buttons.
     */
    public DistanceFormatter.DistanceFormatterType distanceUnit;
    public TripStatus currentCountry;
    public RoutePlanningTask.RouteStatusListener routePlanningListener;
    public UpdateRouteTask updateRouteTask;
    /**
     * Must be "traffic", "blocked" or "section" when createView runs, otherwise createView throws.
     */
    public String avoidType;
    public final ClickListener firstButtonListener;
    public final ClickListener secondButtonListener;
    public BrareMexController alternativeRouter;
    /**
     * Result of the last handleTouch call; read and cleared under the lock on this, shared with
     * the synchronized requestAlternatives.
     */
    public boolean alternativesPending;
    public final Rect bounds;
    public CurrentPositionTask currentPositionTask;
    public CurrentRouteTask currentRouteTask;
    public RoutePlanningTask routePlanningTask;
    /**
     * Passed to the superclass constructor as its popup flags.
     */
    public static final PopupFlags screenParams = new PopupFlags();
    public static final NavNorteFenBlockView.NorteFenBlockProperty[] listenerKeys;
    public static final NavNorteFenBlockView.NorteFenBlockProperty[] quantityKeys;
    public static final RouteCallbacks.RouteValues screenConfig;

    /**
     * Each listener wraps this screen so clicks and proposals come back to it; settings are
     * fetched here so they exist before prepareTaskContext reads them.
     */
    public NorteFenBlockScreen(AppContext screenHost) {
        super(screenHost, screenConfig, screenParams, MapPopupType.MAP_CONTEXT_POPUP);
        this.alternativeRoutes = new ArrayList<>(2);
        this.routeSelected = false;
        this.useAsr = false;
        this.routeSegment = null;
        this.routePlanningListener = new RouteProposalListener(this);
        this.firstButtonListener = new MapCloseClickListener(this);
        this.secondButtonListener = new ToggleClickListener(this);
        this.bounds = new Rect();
        this.settings = screenHost.getSystemPort().getSettings("com.obsatro.navui.settings");
    }

    @Override
    public void onRangeChanged(int left, int bottom, int right, int top, Margins2<Integer> margins) {
        // Parameters arrive as left, bottom, right, top; the set call reorders them into Rect's
        // left, top, right, bottom order.
        super.onRangeChanged(left, bottom, right, top, margins);
        // getVisibleBounds returns this rectangle.
        this.bounds.set(left, top, right, bottom);
    }

    /**
     * Only builds a debug string when DEBUG_UI is on; no state changes.
     */
    @Override
    public void onInserted(RoutePlanner routePlanner, RoutePlanner.PlanningAction planningAction) {
        if (DebugFlags.DEBUG_UI) {
            new StringBuilder().append("onRoutePlanningFinished(), tripPlanningReason: ").append(planningAction);
        }

    }

    /**
     * Arguments are read before savedState, so saved values override them. For example, arguments
     * with use-asr true and a saved use-asr false leave useAsr false. The saved avoid type uses a
     * different key from the "avoid" argument.
     */
    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedState) {
        attachContext(viewGroup.getContext(), savedState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.useAsr = bundle.getBoolean("navui-appscreen-use-asr");
            this.routeSegment = (RouteElement)bundle.getSerializable("RouteSegment");
            this.avoidType = bundle.getString("avoid");
        }

        if (savedState != null) {
            this.planningRequested = savedState.getBoolean("com.obsatro.navui.sigappkit.SigNorteFenBlockScreen.PLANNING_REQUESTED");
            this.planningStarted = savedState.getBoolean("com.obsatro.navui.sigappkit.SigNorteFenBlockScreen.PLANNING_STARTED");
            this.useAsr = savedState.getBoolean("navui-appscreen-use-asr");
            this.routeSegment = (RouteElement)savedState.getSerializable("RouteSegment");
            this.avoidType = savedState.getString("com.obsatro.navui.sigappkit.SigNorteFenScreen.AVOID_TYPE");
        }

        // The widget is created before its model is read, so blockModel and filteredModel depend
        // on this call.
        this.blockView = this.host.getTrafficPort().createWidget(NavNorteFenBlockView.class, viewGroup.getContext(), null);
        // With speech input the view is refreshed and the BrareMexScreen kit, if present, is
        // handed to an OwnerFieldSetter for this screen.
        if (this.useAsr) {
            this.blockView.refresh2();
            this.host.getTheme().getKitAsync(BrareMexScreen.class).ifPresent(new OwnerFieldSetter(this));
        }

        this.blockModel = this.blockView.getModel();
        // Removed again in execute together with the two button listeners.
        this.blockModel.addModelCallback(NorteFenBlockProperty.MAP_VIEWABLE_AREA_LISTENER, this);
        this.blockModel.putBoolean(NorteFenBlockProperty.BANNER, true);
        this.blockModel.putString(NorteFenBlockProperty.TITLE_TEXT, this.context.getString(R.string.navui_alternative_routes_title));
        this.blockModel.putString(NorteFenBlockProperty.ROUTEBUTTON_ALTERNATIVE1_NUMBER_LABEL_TEXT, this.context.getString(R.string.navui_avoid_block_number_asr));
        this.blockModel.putString(NorteFenBlockProperty.ROUTEBUTTON_ALTERNATIVE1_DIGIT_LABEL_TEXT, this.context.getString(R.string.navui_avoid_block_alt_1_asr));
        this.blockModel.putString(NorteFenBlockProperty.ROUTEBUTTON_ALTERNATIVE2_NUMBER_LABEL_TEXT, this.context.getString(R.string.navui_avoid_block_number_asr));
        this.blockModel.putString(NorteFenBlockProperty.ROUTEBUTTON_ALTERNATIVE2_DIGIT_LABEL_TEXT, this.context.getString(R.string.navui_avoid_block_alt_2_asr));
        this.blockModel.putString(NorteFenBlockProperty.ROUTEBUTTON_ASR_HINT_TEXT, this.context.getString(R.string.navui_avoid_block_cancel_hint_asr));
        // Maps each MapContextKey onto the matching block property, so whoever writes through the
        // model given to setMapScreenModel updates the block view's zoom, scale, night-mode and
        // zoom-button state.
        this.filteredModel = new FilterModel<MapContextKey, NavNorteFenBlockView.NorteFenBlockProperty>(this.blockModel, MapContextKey.class);
        this.filteredModel.addFilter(MapContextKey.ZOOM_LISTENER, NorteFenBlockProperty.ZOOM_LISTENER);
        this.filteredModel.addFilter(MapContextKey.MAP_SCALE_VALUE, NorteFenBlockProperty.MAP_SCALE_VALUE);
        this.filteredModel.addFilter(MapContextKey.MAP_SCALE_UNIT, NorteFenBlockProperty.MAP_SCALE_UNIT);
        this.filteredModel.addFilter(MapContextKey.MAP_SCALE_INDICATOR_LENGTH, NorteFenBlockProperty.MAP_SCALE_INDICATOR_LENGTH);
        this.filteredModel.addFilter(MapContextKey.MAP_SCALE_VIEW_VISIBILITY, NorteFenBlockProperty.MAP_SCALE_VIEW_VISIBILITY);
        this.filteredModel.addFilter(MapContextKey.NIGHT_MODE, NorteFenBlockProperty.NIGHT_MODE);
        this.filteredModel.addFilter(MapContextKey.ZOOM_BUTTONS_VISIBLE, NorteFenBlockProperty.ZOOM_BUTTONS_VISIBLE);
        // Builder for the progress dialog; transient mode is turned off before the message is set
        // below.
        SuggestionController suggestionController = this.host.getSystemPort().getService(SuggestionController.class);
        DialogBuilder builder = suggestionController.getSnapshot().setTransientMode(false);
        Resources resources = this.context.getResources();
        String type = this.avoidType;
        if (type != null) {
            // Switch on the string's hash, with equals confirming the match. A match builds a
            // non-cancelable dialog with that type's message, installs the filtered model and
            // returns the view. A hash match that fails equals leaves the switch.
            switch(type.hashCode()) {
                case -1067310595:
                    if (type.equals("traffic")) {
                        this.pendingRequest = builder.setMessage(resources.getString(R.string.navui_avoid_traffic)).setCancelable(false).build();
                        this.setMapScreenModel(this.filteredModel);
                        return this.blockView.getView();
                    }
                    break;
                case -21437972:
                    if (type.equals("blocked")) {
                        this.pendingRequest = builder.setMessage(resources.getString(R.string.navui_avoiding_road_blocks)).setCancelable(false).build();
                        this.setMapScreenModel(this.filteredModel);
                        return this.blockView.getView();
                    }
                    break;
                case 1970241253:
                    if (type.equals("section")) {
                        this.pendingRequest = builder.setMessage(resources.getString(R.string.navui_avoid_route_section)).setCancelable(false).build();
                        this.setMapScreenModel(this.filteredModel);
                        return this.blockView.getView();
                    }
            }
        }

        // Reached for null or any unrecognised avoid type, so the screen cannot be built without a
        // valid type; for example, "Unexpected value: null".
        throw new IllegalStateException(StringBuilders.concat("Unexpected value: ", type));
    }

    @Override
    public MapScreenController.ScreenMode getScreenMode() {
        // Tells the base map screen to treat this as a secondary screen.
        return MapScreenController.ScreenMode.SECONDARY;
    }

    @Override
    public void onOptionChanged(RouteTask route, RoutePlanningTask.RouteOptionsListener.RouteSpeedMode routeSpeedMode, int difference) {
        if (DebugFlags.DEBUG_LOGGING) {
            new StringBuilder().append("onAlternativeRouteProposed(), route: ").append(route).append(", type: ").append(routeSpeedMode).append(", difference: ").append(difference);
        }

    }

    @Override
    public void onRouteData(RouteTask route) {
        this.returnToHome();
    }

    @Override
    public void onRemoved(RoutePlanner routePlanner, RoutePlanner.PlanningAction planningAction) {
        if (DebugFlags.DEBUG_LOGGING) {
            new StringBuilder().append("onRoutePlanningStarted(), tripPlanningReason: ").append(planningAction);
        }

        this.planningStarted = true;
    }

    @Override
    public void onModeEntered() {
    }

    @Override
    public void onAvoidChanged(int errorCode, EnumSet<PositionSample.RoadType> failedCriteria) {
        if (DebugFlags.DEBUG_LOGGING) {
            new StringBuilder().append("onRoutePlanningFailed(), errorCode: ").append(errorCode).append(", failedCriteria: ").append(failedCriteria);
        }

        this.pendingRequest.cancel();
        this.showNoRouteMessage();
        this.routeSelected = true;
        this.returnToHome();
    }

    @Override
    public void execute() {
        if (this.blockModel != null) {
            this.blockModel.removeModelCallback(NorteFenBlockProperty.MAP_VIEWABLE_AREA_LISTENER, this);
            this.blockModel.removeModelCallback(listenerKeys[0], this.firstButtonListener);
            this.blockModel.removeModelCallback(listenerKeys[1], this.secondButtonListener);
            this.blockModel = null;
        }

        if (this.pendingRequest != null) {
            this.pendingRequest.cancel();
            this.pendingRequest = null;
        }

        this.filteredModel = null;
        this.clearContext();
    }

    @Override
    public boolean isActive() {
        this.startDeferredPlanning();
        return super.isActive();
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public void onNodesChanged(List<MapItem> nodes) {
        if (this.screenActive) {
            MapItem selectedItem = nodes.get(0);
            if (DebugFlags.DEBUG_LOGGING) {
                new StringBuilder().append("onMapItemSelected(), selectedItem: ").append(selectedItem);
            }

            NavUtils.playClickSound(this.context);
            if (selectedItem instanceof Navigable) {
                this.selectRoute(((Navigable)selectedItem).getStyle());
            }

        }
    }

    @Override
    public void prepareTaskContext(TaskContext taskContext) {
        TaskContext tasks = taskContext;
        this.currentRouteTask = tasks.getService(CurrentRouteTask.class);
        this.updateRouteTask = tasks.getService(UpdateRouteTask.class);
        this.routePlanningTask = tasks.getService(RoutePlanningTask.class);
        this.currentPositionTask = tasks.getService(CurrentPositionTask.class);
        this.initControllers(this.currentRouteTask, this.currentPositionTask);
        this.currentPositionTask.addSnapshotListener(this);
        this.currentRouteTask.addDataListener(this);
        this.currentRouteTask.addRouteListener(this);
        this.currentCountry = this.currentPositionTask.getLastPosition();
        this.routePlanningTask.addModifyListener(this);
        this.routePlanningTask.addOptionsListener(this);
        // Applies the current distance setting now; the listener added next catches later changes.
        this.onSettingChanged(this.settings, "com.obsatro.navui.setting.Distance");
        this.settings.addListener(this, "com.obsatro.navui.setting.Distance");
        // Runs once per screen instance and survives recreation through planningRequested. It only
        // checks when a route is running. Without a segment, isChanged must be true. With one,
        // canUpdate must accept it. For example, a null segment and isChanged false leads to the
        // failure message and home.
        if (!this.planningRequested) {
            this.planningRequested = true;
            if (this.currentRouteTask.isRunning()) {
                boolean planningFailed;
                if (this.routeSegment == null) {
                    planningFailed = !this.updateRouteTask.isChanged();
                } else {
                    planningFailed = !this.updateRouteTask.canUpdate(this.routeSegment);
                }

                if (planningFailed) {
                    this.showNoRouteMessage();
                    this.returnToHome();
                }
            }
        }

        this.routePlanningTask.addStatusListener(this.routePlanningListener);
        MapViewComponent.MapViewHolder mapSession = this.mapContext.mapSession;
        MapController mapController = mapSession.getMapController();
        // Enters the remaining-route overview only if not already in it, then listens for mode
        // exits to re-show the buttons.
        if (mapController.getMode() != MapController.MapMode.OVERVIEW_MODE_REMAINING_ROUTE) {
            mapController.enterMode(MapController.MapMode.OVERVIEW_MODE_REMAINING_ROUTE);
        }

        mapController.addModeListener(this);
        ((MapInputControl)mapSession.getGestureHandler()).addMapItemSelectionListener2(this);
    }

    @Override
    public void onPauseScreen() {
        super.onPauseScreen();
        if (this.useAsr) {
            synchronized(this) {
                if (this.alternativeRouter != null && this.alternativesPending) {
                    this.alternativesPending = false;
                    this.alternativeRouter.show();
                }
            }
        }

        this.host.getSystemPort().getDefaultSettings().putBoolean("com.obsatro.navui.pubsub.avoid_road_block_screen_active", false);
        this.mapContext.cameraController.norteFenBlockScreenActive = false;
    }

    @Override
    @Deprecated
    public void restoreState2(Bundle out) {
        out.putBoolean("com.obsatro.navui.sigappkit.SigNorteFenBlockScreen.PLANNING_REQUESTED", this.planningRequested);
        out.putBoolean("com.obsatro.navui.sigappkit.SigNorteFenBlockScreen.PLANNING_STARTED", this.planningStarted);
        out.putBoolean("navui-appscreen-use-asr", this.useAsr);
        if (this.routeSegment != null) {
            out.putSerializable("RouteSegment", this.routeSegment);
        }

        out.putString("com.obsatro.navui.sigappkit.SigNorteFenScreen.AVOID_TYPE", this.avoidType);
        super.restoreState2(out);
    }

    @Override
    public void onResult(RouteTask route) {
        if (route == null) {
            this.returnToHome();
        }

    }

    @Override
    public void releaseTasks() {
        MapViewComponent.MapViewHolder mapSession = this.mapContext.mapSession;
        ((MapInputControl)mapSession.getGestureHandler()).removeMapItemSelectionListener2(this);
        mapSession.getMapController().removeModeListener(this);
        this.settings.removeListener(this, "com.obsatro.navui.setting.Distance");
        this.releaseMapScreenControllers(null);
        if (this.routePlanningTask != null) {
            this.routePlanningTask.execute();
            this.routePlanningTask = null;
        }

        if (this.currentRouteTask != null) {
            this.currentRouteTask.execute();
            this.currentRouteTask = null;
        }

        if (this.updateRouteTask != null) {
            this.updateRouteTask.execute();
            this.updateRouteTask = null;
        }

        if (this.currentPositionTask != null) {
            this.currentPositionTask.execute();
            this.currentPositionTask = null;
        }

    }

    /**
     * Falls back to home when planning was released or the index has no alternative; for example,
     * with one alternative, index 1 goes home.
     */
    public final void selectRouteByIndex(int index) {
        if (this.routePlanningTask == null) {
            this.returnToHome();
        } else if (!this.alternativeRoutes.isEmpty() && index < this.alternativeRoutes.size()) {
            this.selectRoute(this.alternativeRoutes.get(index));
        } else {
            this.returnToHome();
        }
    }

    @Override
    public Rect getVisibleBounds() {
        return this.bounds;
    }

    @Override
    public void getStorage() {
        super.getStorage();
        if (!this.screenActive) {
            this.pendingRequest.show();
        } else if (this.useAsr) {
            this.requestAlternatives();
        }

        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.AVOID_ROAD_BLOCKSCREEN_LOADED);
        }

        this.showRouteButtons();
        this.host.getSystemPort().getDefaultSettings().putBoolean("com.obsatro.navui.pubsub.avoid_road_block_screen_active", true);
        this.mapContext.cameraController.norteFenBlockScreenActive = true;
    }

    /**
     * Runs only after planning started and before any route was chosen. routeSelected is set
     * before resolving the destroy-intermediate-plans URI so a re-entrant call does nothing.
     */
    public final void startDeferredPlanning() {
        if (this.planningStarted && !this.routeSelected) {
            this.routeSelected = true;
            this.host.resolveItem(ScreenUtilKt.destroyIntermediatePlansUri()).execute();
        }

    }

    @Override
    public void onLocationReady(TripStatus country) {
        if (DebugFlags.DEBUG_LOGGING) {
            new StringBuilder().append("onCurrentCountryChanged(), country: ").append(country);
        }

        this.currentCountry = country;
        SettingsConstants.DistanceUnit unit = NavUtils.getEnumSettingOrNull(this.settings, "com.obsatro.navui.setting.Distance", SettingsConstants.DistanceUnit.class);
        this.distanceUnit = DistanceFormatter.DistanceFormatterType.fromUnits(unit, country.getSourceKind());
        this.refreshRouteButtons();
    }

    /**
     * Uses a fresh cancelable dialog, separate from pendingRequest, with a message chosen by
     * avoidType. The analytics event depends on whether a segment was given.
     */
    public final void showNoRouteMessage() {
        int messageId = NavTextUtils.getAvoidFailureString(this.avoidType);
        SuggestionController suggestionController = this.host.getSystemPort().getService(SuggestionController.class);
        DialogBuilder builder = suggestionController.getSnapshot().setMessage(this.context.getResources().getString(messageId)).setCancelable(true);
        builder.build().show();
        if (ActionStats.loggingEnabled) {
            if (this.routeSegment == null) {
                ActionStats.recordEvent(AnalyticsEvent.NO_ROUTE_POSSIBLE_THAT_AVOIDS_BLOCKED_ROAD);
            } else {
                ActionStats.recordEvent(AnalyticsEvent.NO_ALTERNATIVE_POSSIBLE);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSettingChanged(PreferenceStore store, String key) {
        SettingsConstants.DistanceUnit unit = NavUtils.getEnumSettingOrNull(store, "com.obsatro.navui.setting.Distance", SettingsConstants.DistanceUnit.class);
        if (unit != null) {
            if (this.currentCountry != null) {
                this.distanceUnit = DistanceFormatter.DistanceFormatterType.fromUnits(unit, this.currentCountry.getSourceKind());
            } else {
                this.distanceUnit = DistanceFormatter.DistanceFormatterType.fromUnits(unit, null);
            }

            this.refreshRouteButtons();
        }

    }

    /**
     * Always ends in returnToHome. The route is applied and coloured active only when it is
     * non-null and the route task is still held.
     */
    public final void selectRoute(RouteTask selectedRoute) {
        if (DebugFlags.DEBUG_LOGGING) {
            StringBuilders.concat("selectRoute(), selectedRoute: ", selectedRoute);
        }

        if (selectedRoute != null && this.currentRouteTask != null) {
            this.routeSelected = true;
            this.updateRouteTask.setRouteData(selectedRoute);
            if (this.mapContext != null) {
                this.mapContext.setRouteColors2(selectedRoute, MapColorSchemeController.RouteColorType.ACTIVE);
            }
        }

        this.returnToHome();
    }

    /**
     * The label is the difference from currentRoute. The route type's cost mode is read before
     * reset is called. In TIME mode the signed travel-time difference is used, for example 1500 −
     * 1200 = 300. Otherwise the distance difference is formatted unsigned in distanceUnit, for
     * example 9000 − 10000 = −1000. Index 0 gets the first listener and any other index the
     * second.
     */
    public final void setupButtonForRoute(int routeIndex, RouteTask route) {
        if (DebugFlags.DEBUG_LOGGING) {
            new StringBuilder().append("setupButtonForRoute(), routeIndex: ").append(routeIndex).append(", route: ").append(route);
        }

        CostMode timeMode = CostMode.TIME;
        RouteRequest routeOptions = route.getRouteOptions();
        CostMode routeMode = NavTextUtils.getRouteTimeUnit(routeOptions.getSettings().getRouteType());
        routeOptions.reset();
        QuantityDescriptor difference;
        if (timeMode.equals(routeMode)) {
            difference = NavTextUtils.formatSignedDurationWithSign(((RouteSummary)route.getGuidance()).travelTime - ((RouteSummary)this.currentRoute.getGuidance()).travelTime, true);
        } else {
            int distanceDifference = ((RouteSummary)route.getGuidance()).travelDistance - ((RouteSummary)this.currentRoute.getGuidance()).travelDistance;
            DistanceUnitFormatter formatter = new DistanceUnitFormatter();
            difference = DistanceFormatter.describeDistanceNotSigned(formatter, distanceDifference, this.distanceUnit, true, false, false);
        }

        ClickListener listener;
        if (0 == routeIndex) {
            listener = this.firstButtonListener;
        } else {
            listener = this.secondButtonListener;
        }

        this.blockModel.putObject(quantityKeys[routeIndex], difference);
        this.blockModel.addModelCallback(listenerKeys[routeIndex], listener);
    }

    @Override
    public void onModeExited() {
        this.showRouteButtons();
    }

    @Override
    public void cleanupTasks() {
        this.startDeferredPlanning();
        this.blockModel.putBoolean(NorteFenBlockProperty.SHOW_ROUTEBUTTONS, false);
        super.cleanupTasks();
    }

    /**
     * Skipped while inactive or obscured. Otherwise every slot is rebuilt, so a unit or country
     * change reformats each difference.
     */
    public final void refreshRouteButtons() {
        if (this.screenActive && !this.isObscured) {
            for(int i = 0; i < this.alternativeRoutes.size(); ++i) {
                RouteTask route = this.alternativeRoutes.get(i);
                this.setupButtonForRoute(i, route);
            }

        }
    }

    public final void showRouteButtons() {
        if (this.screenActive) {
            this.blockModel.putBoolean(NorteFenBlockProperty.SHOW_ROUTEBUTTONS, true);
        }
    }

    /**
     * Synchronized with the block in onPauseScreen so alternativesPending is not set and cleared
     * at the same time. It passes the number of alternatives to the voice controller.
     */
    public final synchronized void requestAlternatives() {
        if (this.alternativeRouter != null) {
            this.alternativesPending = this.alternativeRouter.handleTouch(this.alternativeRoutes.size(), new BrareMexActionHandler(){}, this);
        }

    }

    /**
     * Does nothing while the screen is obscured. NO_HISTORY keeps this screen off the back stack.
     */
    public final void returnToHome() {
        if (!this.isObscured) {
            Intent intent = new Intent(HomeScreen.class.getSimpleName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            this.forward(intent);
        }

    }

    @Override
    public void onAvoid(RouteTask route, EnumSet<PositionSample.RoadType> failedCriteria) {
        if (DebugFlags.DEBUG_LOGGING) {
            StringBuilders.concat("onRouteProposed(), route: ", route);
        }

    }

    static {
        // Both arrays are indexed like alternativeRoutes, slot 0 then slot 1. The IntPairState
        // with firstValue 2 becomes screenConfig for the superclass constructor.
        listenerKeys = new NavNorteFenBlockView.NorteFenBlockProperty[]{NorteFenBlockProperty.ROUTEBUTTON_ALTERNATIVE1_LISTENER, NorteFenBlockProperty.ROUTEBUTTON_ALTERNATIVE2_LISTENER};
        quantityKeys = new NavNorteFenBlockView.NorteFenBlockProperty[]{NorteFenBlockProperty.ROUTEBUTTON_ALTERNATIVE1_QUANTITY, NorteFenBlockProperty.ROUTEBUTTON_ALTERNATIVE2_QUANTITY};
        IntPairState config = new IntPairState();
        config.firstValue = 2;
        screenConfig = config;
    }
}
