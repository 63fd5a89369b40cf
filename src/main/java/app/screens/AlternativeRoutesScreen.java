/*
 * Drives the screen that lets the user pick between the current route and up to two alternative
 * routes, shown as three buttons over a map in overview mode. createView builds the widget model
 * and its callbacks. prepareTaskContext then fetches the route tasks, registers listeners, asks
 * for route proposals and saves the map mode it replaces. getStorage shows a progress dialog until
 * planning is complete, updateRouteButtons writes each route's time or distance into the model,
 * and selectRoute or showNoAlternatives leave for the home screen. releaseTasks and execute undo
 * the registrations, so they must follow the setup calls.
 */
package app.screens;

import static com.obsatro.navui.viewkit.NavFindAlternativeRouteView.FindAlternativeRouteAttribute.*;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.FindAlternativeRouteScreen;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.action.LaunchScreenAction;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.TrackTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;
import com.obsatro.navui.viewkit.NavFindAlternativeRouteView;
import com.obsatro.navui.viewkit.NavFindAlternativeRouteView.FindAlternativeRouteAttribute;

import app.screen.NavUtils;
import app.text.ClickListener;
import app.text.CombinedButtonListener;
import app.core.TaskContext;
import app.core.value.PositionSample;
import app.core.value.RoutePlanner;
import app.core.value.RouteTask;
import app.core.value.TripStatus;
import app.data.Maybe;
import app.map.v2.MapInputControl;
import app.mapview.MapViewComponent.MapViewHolder;
import app.mapview.MapController;
import app.mapview.MapGestures;
import app.mapview.TrafficFlowSource.LayerSettings.MapLayer;
import app.route.overlay.MapItem;
import app.route.overlay.Navigable;
import app.route.plan.RouteSummary;
import app.screen.util.ScreenUtilKt;
import app.action.SearchScreenUriBuilder;
import app.menu.SaveMode;
import app.nav.ui.IntPairState;
import app.nav.ui.MapPopupType;
import app.nav.ui.MapContextPopupController.PopupFlags;
import app.nav.ui.RouteCallbacks;
import app.map.defaultmap.MapColorSchemeController.RouteColorType;
import app.navigation.guidance.CostMode;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.settings.SettingsStore;
import app.reporting.SuggestionController;
import app.dialog.Dialog;
import app.braremex.ui.BrareMexActionHandler;
import app.braremex.ui.BrareMexController;
import app.braremex.ui.BrareMexScreen;
import app.braremex.ui.BrareMexViewListener;
import app.text.quantity.QuantityDescriptor;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.util.DistanceFormatter;
import app.util.DistanceUnitFormatter;
import app.util.Margins2;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Listens to route planning, position snapshots, the distance preference, map item selection and
 * current-route data, and reports all of them back into one widget model.
 */
public class AlternativeRoutesScreen extends MapScreenController implements FindAlternativeRouteScreen,
        RoutePlanningTask.RouteModifyListener, CurrentPositionTask.SnapshotListener,
        PreferenceStore.PreferenceChangeListener, MapGestures.NodeListener, CurrentRouteTask.RouteDataListener {

    /**
     * The three button arrays are parallel: index 0 is the primary route's button and indices 1
     * and 2 are the alternatives, matching the order of the routes list.
     */
    public static final FindAlternativeRouteAttribute[] ROUTE_BUTTON_VALUES = new FindAlternativeRouteAttribute[] {
        ROUTEBUTTON_PRIMARY_VALUE,
        ROUTEBUTTON_ALTERNATIVE1_VALUE,
        ROUTEBUTTON_ALTERNATIVE2_VALUE
    };
    public static final FindAlternativeRouteAttribute[] ROUTE_BUTTON_UNITS = new FindAlternativeRouteAttribute[] {
        ROUTEBUTTON_PRIMARY_UNIT,
        ROUTEBUTTON_ALTERNATIVE1_UNIT,
        ROUTEBUTTON_ALTERNATIVE2_UNIT
    };
    public static final FindAlternativeRouteAttribute[] ROUTE_BUTTON_LISTENERS = new FindAlternativeRouteAttribute[] {
        ROUTEBUTTON_PRIMARY_LISTENER,
        ROUTEBUTTON_ALTERNATIVE1_LISTENER,
        ROUTEBUTTON_ALTERNATIVE2_LISTENER
    };
    public static final RouteColorType[] ROUTE_STATES = new RouteColorType[] {
        RouteColorType.ACTIVE,
        RouteColorType.SLOWER,
        RouteColorType.SLOWEST
    };

    /**
     * Built once in the static block and handed to the superclass constructor, so every instance
     * of this screen shares the same configuration objects.
     */
    public static final RouteCallbacks.RouteValues SCREEN_CONFIG;
    public static final PopupFlags SCREEN_STATE;

    static {
        IntPairState config = new IntPairState();
        // The value 2 is passed through unchanged to MapScreenController; this class never reads
        // it.
        config.firstValue = 2;
        SCREEN_CONFIG = config;
        SCREEN_STATE = new PopupFlags();
    }

    /**
     * Global settings store used as a publish channel; the key written through it is set true when
     * the screen is shown and false when it pauses.
     */
    public final SettingsStore pubSub;

    public NavFindAlternativeRouteView routeView;
    public Model<FindAlternativeRouteAttribute> routeModel;
    /**
     * View of routeModel keyed by map-context keys, so the shared map controller can write map
     * values into this widget; it is set to null in execute.
     */
    public FilterModel<MapScreenController.MapContextKey, FindAlternativeRouteAttribute> filteredRouteModel;

    public CurrentRouteTask currentRouteTask;
    public UpdateRouteTask updateRouteTask;
    public CurrentPositionTask currentPositionTask;
    public RoutePlanningTask routePlanningTask;
    public TrackTask trackTask;

    /**
     * planningRequested, planningStarted and planningComplete survive recreation through the
     * saved-state bundle, so a restored screen does not ask for proposals a second time.
     */
    public boolean planningRequested, planningStarted, planningComplete;

    /**
     * Built once in createView as a blocking, non-transient message; it is shown while planning is
     * incomplete and cancelled when the screen ends or no alternatives exist.
     */
    public Dialog findRoutesDialog;

    public SettingsConstants.DistanceUnit distanceSetting;
    public TripStatus currentCountry;
    /**
     * Derived from distanceSetting and the current country's source kind; both onSettingChanged
     * and onLocationReady recompute it before refreshing the buttons.
     */
    public DistanceFormatter.DistanceFormatterType distanceFormatter;

    /**
     * The route-specific settings store and the global settings store are fetched here, before any
     * view or task exists, because later lifecycle calls add listeners to them and write flags
     * into them.
     */
    public AlternativeRoutesScreen(AppContext appContext) {
        super(appContext, SCREEN_CONFIG, SCREEN_STATE, MapPopupType.MAP_CONTEXT_POPUP);
        settings6 = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        pubSub = appContext.getSystemPort().getGlobalSettings();
    }

    /**
     * The map mode in force before this screen switched to the remaining-route overview;
     * releaseTasks puts it back.
     */
    public MapController.MapMode overviewMode;

    @Override
    public void onRangeChanged(int minX, int minY, int maxX, int maxY, Margins2<Integer> margins) {
        super.onRangeChanged(minX, minY, maxX, maxY, margins);
        // Stores the edges in the order minX, maxY, maxX, minY, and getVisibleBounds returns this
        // same Rect object rather than a copy.
        viewableArea.set(minX, maxY, maxX, minY);
    }

    /**
     * Makes startRoutePlanning run its body once. selectRoute also sets it, so a later planning
     * start does nothing once a route has been chosen; no code in this class resets it.
     */
    public boolean planningLocked = false;
    /**
     * Saved user choice for the button display; -1 means no choice yet, so updateRouteButtons
     * falls back to preferredRouteOption and then to 0.
     */
    public int toggleButtonValue = -1;
    public boolean asrEnabled = false;
    /**
     * Created in createView only when asrEnabled is true, so every use is guarded by asrEnabled.
     */
    public AsrController asrController = null;

    public final RoutePlanningTask.RouteStatusListener routePlanningCallback = new TripProposalListener(this);

    /**
     * Only a change to the avoid options has an effect here: it ends the screen through
     * showNoAlternatives, which cancels the dialog, shows a message and returns home.
     */
    public final RoutePlanningTask.RouteOptionsListener routePlanningObserver = new RoutePlanningTask.RouteOptionsListener() {

        @Override
        public void onOptionChanged(RouteTask route, RoutePlanningTask.RouteOptionsListener.RouteSpeedMode speedProfile, int option) {
        }

        @Override
        public void onAvoid(RouteTask route, EnumSet<PositionSample.RoadType> option) {
        }

        @Override
        public void onAvoidChanged(int avoid, EnumSet<PositionSample.RoadType> option) {
            showNoAlternatives();
        }

    };

    /**
     * One listener per button index; they are attached in updateRouteButtons and removed in
     * execute using the same ROUTE_BUTTON_LISTENERS keys.
     */
    public final ClickListener firstRouteButtonCallback = new IndexClickListener(this, 0);
    public final ClickListener secondRouteButtonCallback = new IndexClickListener(this, 1);
    public final ClickListener thirdRouteButtonCallback = new IndexClickListener(this, 2);

    public final CombinedButtonListener stateChangeCallback = new FindAlternativeToggleListener(this);

    public final Rect viewableArea = new Rect();

    /**
     * Starts empty; when present, its value picks time or distance display if the user has not
     * toggled.
     */
    public Maybe<CostMode> preferredRouteOption = Maybe.NOTHING;

    /**
     * Holds the planned routes in button order; index 0 is the reference that the alternatives'
     * time and distance differences are measured against.
     */
    public final List<RouteTask> routes = new ArrayList<>(3);

    public final PreferenceStore settings6;


    @Override
    public ScreenMode getScreenMode() {
        return ScreenMode.SECONDARY;
    }

    /**
     * Any new current-route data closes this screen and returns home without the action source.
     */
    @Override
    public void onRouteData(RouteTask task) {
        openHomeScreen(false);
    }

    /**
     * Reads the speech flag from the arguments first, then lets the saved-state bundle override it
     * and restore the planning flags. The keys used here must match those written in
     * restoreState2.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context eventContext = container.getContext();
        attachContext(eventContext, savedInstanceState);
        Bundle inputData = getArguments();
        if (inputData != null) {
            asrEnabled = inputData.getBoolean("navui-appscreen-use-asr");
        }

        if (savedInstanceState != null) {
            toggleButtonValue = savedInstanceState.getInt("com.obsatro.navui.sigappkit.SigFindAlternativeRouteScreen.TOGGLE_BUTTON_VALUE");
            planningRequested = savedInstanceState.getBoolean("com.obsatro.navui.sigappkit.SigFindAlternativeRouteScreen.PLANNING_REQUESTED");
            planningStarted = savedInstanceState.getBoolean("com.obsatro.navui.sigappkit.SigFindAlternativeRouteScreen.PLANNING_STARTED");
            planningComplete = savedInstanceState.getBoolean("com.obsatro.navui.sigappkit.SigFindAlternativeRouteScreen.PLANNING_COMPLETE");
            asrEnabled = savedInstanceState.getBoolean("navui-appscreen-use-asr");
        }

        // Everything below fills in routeModel before the view is returned, so callbacks and
        // labels are in place before the first draw.
        routeView = host.getTrafficPort().createWidget(NavFindAlternativeRouteView.class, eventContext, null);
        routeModel = routeView.getModel();
        routeModel.putBoolean(ASR_ENABLED, asrEnabled);
        // asrController exists only when speech input is enabled; onPauseScreen and getStorage
        // check the same flag before touching it.
        if (asrEnabled) {
            asrController = new AsrController(host);
        }

        routeModel.addModelCallback(MAP_VIEWABLE_AREA_LISTENER, this);
        routeModel.putBoolean(BANNER, true);
        routeModel.putString(TITLE_TEXT, context.getString(R.string.navui_alternative_routes_title));
        routeModel.addModelCallback(STATE_CHANGE_LISTENER, stateChangeCallback);

        // ASR labels
        routeModel.putString(ROUTEBUTTON_ASR_HINT_TEXT, context.getString(R.string.navui_avoid_block_cancel_hint_asr));

        routeModel.putString(ROUTEBUTTON_PRIMARY_NUMBER_LABEL_TEXT, context.getString(R.string.navui_avoid_block_number_asr));
        routeModel.putString(ROUTEBUTTON_PRIMARY_DIGIT_LABEL_TEXT, context.getString(R.string.navui_avoid_block_alt_1_asr));

        routeModel.putString(ROUTEBUTTON_ALTERNATIVE1_NUMBER_LABEL_TEXT, context.getString(R.string.navui_avoid_block_number_asr));
        routeModel.putString(ROUTEBUTTON_ALTERNATIVE1_DIGIT_LABEL_TEXT, context.getString(R.string.navui_avoid_block_alt_2_asr));

        routeModel.putString(ROUTEBUTTON_ALTERNATIVE2_NUMBER_LABEL_TEXT, context.getString(R.string.navui_avoid_block_number_asr));
        routeModel.putString(ROUTEBUTTON_ALTERNATIVE2_DIGIT_LABEL_TEXT, context.getString(R.string.navui_avoid_block_alt_3_asr));

        // Pairs each map-context key with the matching widget attribute, so map values such as
        // zoom, scale and night mode written through the map controller reach this widget's model.
        filteredRouteModel = new FilterModel<>(routeModel, MapScreenController.MapContextKey.class);
        filteredRouteModel.addFilter(MapContextKey.ZOOM_LISTENER, FindAlternativeRouteAttribute.ZOOM_LISTENER);
        filteredRouteModel.addFilter(MapContextKey.MAP_SCALE_VALUE, FindAlternativeRouteAttribute.MAP_SCALE_VALUE);
        filteredRouteModel.addFilter(MapContextKey.MAP_SCALE_UNIT, FindAlternativeRouteAttribute.MAP_SCALE_UNIT);
        filteredRouteModel.addFilter(MapContextKey.MAP_SCALE_INDICATOR_LENGTH, FindAlternativeRouteAttribute.MAP_SCALE_INDICATOR_LENGTH);
        filteredRouteModel.addFilter(MapContextKey.MAP_SCALE_VIEW_VISIBILITY, FindAlternativeRouteAttribute.MAP_SCALE_VIEW_VISIBILITY);
        filteredRouteModel.addFilter(MapContextKey.NIGHT_MODE, FindAlternativeRouteAttribute.NIGHT_MODE);
        filteredRouteModel.addFilter(MapContextKey.ZOOM_BUTTONS_VISIBLE, FindAlternativeRouteAttribute.ZOOM_BUTTONS_VISIBLE);

        // The dialog comes from the SuggestionController service snapshot and cannot be dismissed
        // by the user; only code paths in this class cancel it.
        findRoutesDialog = host.getSystemPort().getService(SuggestionController.class).getSnapshot()
                .setCancelable(false).setMessage(R.string.navui_finding_alternative_routes)
                .setTransientMode(false).build();

        setMapScreenModel(filteredRouteModel);

        return routeView.getView();
    }

    /**
     * Adds safety locations and the active route to whatever layers the base controller already
     * enables.
     */
    @Override
    public EnumSet<MapLayer> computeVisibleLayers() {
        final EnumSet<MapLayer> layers = super.computeVisibleLayers();
        layers.add(MapLayer.SAFETY_LOCATIONS);
        layers.add(MapLayer.ACTIVE_ROUTE);
        return layers;
    }

    @Override
    public EnumSet<MapLayer> defaultLayers() {
        return EnumSet.of(MapLayer.DEPARTURE_ICON);
    }

    /**
     * Called when route planning begins: it records that planning has started and hides the route
     * buttons, which has an effect only if planning had already completed.
     */
    @Override
    public void onRemoved(RoutePlanner collection, RoutePlanner.PlanningAction context) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onRoutePlanningStarted(), tripPlanningReason: " + context;
        }
        planningStarted = true;
        setRouteButtonsVisible(false);
    }

    /**
     * Only logs when debug logging is on; it changes no state.
     */
    @Override
    public void onInserted(RoutePlanner collection, RoutePlanner.PlanningAction context) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onRoutePlanningFinished(), tripPlanningReason: " + context;
        }
    }

    /**
     * Recomputes the distance formatter with the new country's source kind and redraws the buttons
     * so the units follow the country.
     */
    @Override
    public void onLocationReady(TripStatus country) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onCurrentCountryChanged(), country: " + country;
        }
        currentCountry = country;
        distanceFormatter = DistanceFormatter.DistanceFormatterType.fromUnits(distanceSetting, country.getSourceKind());
        updateRouteButtons();
    }

    /**
     * Tears down what createView set up: every model callback is removed with the key it was added
     * under, then the model references are dropped and the context is cleared.
     */
    @Override
    public void execute() {
        if (routeModel != null) {
            routeModel.removeModelCallback(MAP_VIEWABLE_AREA_LISTENER, this);

            routeModel.removeModelCallback(ROUTE_BUTTON_LISTENERS[0], firstRouteButtonCallback);
            routeModel.removeModelCallback(ROUTE_BUTTON_LISTENERS[1], secondRouteButtonCallback);
            routeModel.removeModelCallback(ROUTE_BUTTON_LISTENERS[2], thirdRouteButtonCallback);

            routeModel.removeModelCallback(STATE_CHANGE_LISTENER, stateChangeCallback);
            routeModel = null;
        }
        // Cancelling here keeps the blocking progress dialog from outliving the screen.
        findRoutesDialog.cancel();

        filteredRouteModel = null;

        clearContext();
    }

    /**
     * Each activation first tries to start planning; planningLocked stops the body of
     * startRoutePlanning from running more than once.
     */
    @Override
    public boolean isActive() {
        startRoutePlanning();

        return super.isActive();
    }

    /**
     * Map taps count only after planning is complete. The first selected item is used, and only a
     * Navigable item selects a route, namely its style as a RouteTask.
     */
    @Override
    public void onNodesChanged(List<MapItem> mapItems) {
        if (planningComplete) {
            MapItem mapItem = mapItems.get(0);
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "onMapItemSelected(), selectedItem: " + mapItem;
            }
            NavUtils.playClickSound(context);
            if (mapItem instanceof Navigable) {
                Navigable navigable = (Navigable) mapItem;
                selectRoute(navigable.getStyle());
            }
        }
    }

    /**
     * The parameter is replaced at once by the host's storage, so the services always come from
     * the host. Services must be fetched before initControllers and before any listener is added,
     * because those steps use them.
     */
    @Override
    public void prepareTaskContext(TaskContext storage) {
        storage = host.getStorage();

        routePlanningTask = storage.getService(RoutePlanningTask.class);
        currentRouteTask = storage.getService(CurrentRouteTask.class);
        updateRouteTask = storage.getService(UpdateRouteTask.class);
        currentPositionTask = storage.getService(CurrentPositionTask.class);

        initControllers(currentRouteTask, currentPositionTask);

        trackTask = storage.getService(TrackTask.class);

        currentRouteTask.addDataListener(this);
        currentPositionTask.addSnapshotListener(this);
        // Seeds the country from the last position so the distance formatter can be built before
        // any snapshot callback arrives.
        currentCountry = currentPositionTask.getLastPosition();

        // Applying the current distance setting once by hand, then subscribing, gives the buttons
        // correct units on first display as well as on later changes.
        onSettingChanged(settings6, "com.obsatro.navui.setting.Distance");
        settings6.addListener(this, "com.obsatro.navui.setting.Distance");

        // On a first start with guidance running, it asks once for the current request's route
        // proposals, hands them to ListResultHandler when present, and hides the current route on
        // the map. A restored screen skips the request and instead rebuilds the buttons and the
        // track colouring.
        if (!planningRequested) {
            if (currentRouteTask.isRunning()) {
                planningRequested = true;
                Maybe.of(routePlanningTask.getRouteRequest())
                        .map(RoutePlanner::getRouteProposals)
                        .peek(new ListResultHandler(this));

                mapContext.setRouteVisibility2(currentRouteTask.getRouteData(), false);
                updateRouteTask.isUpdating();
            }
        } else {
            updateRouteButtons();

            // restore track display
            RouteTask track = trackTask.getCurrentTrack();
            if (track != null) {
                mapContext.setRouteColors2(track, RouteColorType.TRACK);
                mapContext.setRouteOverviewEnabled(true);
            }
        }

        // The modify listener is needed only while planning is still running; once planning is
        // complete, start notifications would only hide buttons.
        if (!planningComplete) {
            routePlanningTask.addModifyListener(this);
        }

        routePlanningTask.addOptionsListener(routePlanningObserver);
        routePlanningTask.addStatusListener(routePlanningCallback);

        // The mode in use before the switch is saved so releaseTasks can restore it.
        MapViewHolder mapViewHolder = mapContext.mapSession;
        MapController mapController = mapViewHolder.getMapController();
        overviewMode = mapController.getMode();
        mapController.enterMode(MapController.MapMode.OVERVIEW_MODE_REMAINING_ROUTE);

        ((MapInputControl) mapViewHolder.getGestureHandler()).addMapItemSelectionListener2(this);
    }

    /**
     * Hides the buttons, closes an open speech prompt, and clears the active flag so the next
     * getStorage starts a fresh prompt.
     */
    @Override
    public void onPauseScreen() {

        super.onPauseScreen();

        setRouteButtonsVisible(false);
        if (asrEnabled) {
            if (asrController.controller != null && asrController.active.get()) {
                asrController.controller.hide();
                asrController.active.set(false);
            }
        }

        pubSub.putBoolean("com.obsatro.navui.pubsub.find_alternatives_screen_active", false);
    }

    /**
     * Despite its name, this writes the planning flags, toggle value and speech flag into the
     * bundle under the same keys that createView reads back.
     */
    @Override
    @Deprecated
    public void restoreState2(Bundle outState) {

        outState.putInt("com.obsatro.navui.sigappkit.SigFindAlternativeRouteScreen.TOGGLE_BUTTON_VALUE", toggleButtonValue);
        outState.putBoolean("com.obsatro.navui.sigappkit.SigFindAlternativeRouteScreen.PLANNING_REQUESTED", planningRequested);
        outState.putBoolean("com.obsatro.navui.sigappkit.SigFindAlternativeRouteScreen.PLANNING_STARTED", planningStarted);
        outState.putBoolean("com.obsatro.navui.sigappkit.SigFindAlternativeRouteScreen.PLANNING_COMPLETE", planningComplete);
        outState.putBoolean("navui-appscreen-use-asr", asrEnabled);

        super.restoreState2(outState);
    }

    /**
     * The old map mode is restored only when no routes were collected; when routes exist, the
     * overview stays. Each task is released and set to null behind a null check, so calling this
     * twice is harmless.
     */
    @Override
    public void releaseTasks() {
        MapViewHolder mapViewHolder = mapContext.mapSession;
        MapGestures gestures = mapViewHolder.getGestureHandler();

        if (routes.isEmpty() && overviewMode != null) {
            mapViewHolder.getMapController().enterMode(overviewMode);
        }

        ((MapInputControl) gestures).removeMapItemSelectionListener2(this);

        settings6.removeListener(this, "com.obsatro.navui.setting.Distance");
        updateJunctionsLayer(true);

        releaseMapScreenControllers(null);

        if (routePlanningTask != null) {
            routePlanningTask.release();
            routePlanningTask = null;
        }
        if (currentRouteTask != null) {
            currentRouteTask.release();
            currentRouteTask = null;
        }
        if (updateRouteTask != null) {
            updateRouteTask.release();
            updateRouteTask = null;
        }
        if (currentPositionTask != null) {
            currentPositionTask.release();
            currentPositionTask = null;
        }
        if (trackTask != null) {
            trackTask.release();
            trackTask = null;
        }
    }

    /**
     * Runs once per lock. It executes the action that destroys intermediate plans and shows the
     * current route again, undoing the hiding done in prepareTaskContext.
     */
    public final void startRoutePlanning() {
        if (!planningLocked) {
            planningLocked = true;
            Uri action = ScreenUtilKt.destroyIntermediatePlansUri();
            host.resolveItem(action).execute();
            mapContext.setRouteVisibility2(currentRouteTask.getRouteData(), true);
        }
    }

    @Override
    public Rect getVisibleBounds() {
        return viewableArea;
    }

    /**
     * While planning is incomplete, it shows the blocking dialog. Otherwise, with speech enabled,
     * it prompts with the number of routes, for example 3 when one primary and two alternatives
     * were found.
     */
    @Override
    public void getStorage() {
        super.getStorage();
        if (!planningComplete) {
            findRoutesDialog.show();
        } else if (asrEnabled) {
            asrController.onNumberSpoken(routes.size());
        }

        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.FIND_ALTERNATIVESCREEN_SHOWN);
        }
        pubSub.putBoolean("com.obsatro.navui.pubsub.find_alternatives_screen_active", true);
    }

    /**
     * Ends the screen when no alternative can be planned. It replaces the progress dialog with a
     * transient message, returns home without an action source, and logs planning completion when
     * stats logging is on.
     */
    public final void showNoAlternatives() {
        findRoutesDialog.cancel();
        host.getSystemPort()
                .getService(SuggestionController.class)
                .getSnapshot()
                .setMessage(R.string.navui_no_alternative_possible).setTransientMode(true).build().show();
        openHomeScreen(false);
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.FIND_ALTERNATIVE_PLANNING_COMPLETE);
        }
    }

    /**
     * Makes the chosen route current and colours it active. Locking planning first keeps a later
     * activation from restarting it. The home screen receives an action source only when the
     * selected route was not already active.
     */
    public final void selectRoute(RouteTask selectedRoute) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "selectRoute(), selectedRoute: " + selectedRoute;
        }
        boolean inActiveGuidance = !selectedRoute.isActive();
        planningLocked = true;
        updateRouteTask.setRouteData(selectedRoute);
        mapContext.setRouteColors2(selectedRoute, RouteColorType.ACTIVE);
        openHomeScreen(inActiveGuidance);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A null setting, meaning absent or unreadable, stores null and leaves the formatter and
     * buttons as they were. Otherwise the formatter is rebuilt, using a null source kind when no
     * country is known yet. The km icon flag needs routeModel, so createView must run first.
     */
    @Override
    public void onSettingChanged(PreferenceStore store, String key) {
        SettingsConstants.DistanceUnit setting = NavUtils.getEnumSettingOrNull(store, "com.obsatro.navui.setting.Distance", SettingsConstants.DistanceUnit.class);

        this.distanceSetting = setting;
        if (setting != null) {
            if (currentCountry != null) {
                distanceFormatter = DistanceFormatter.DistanceFormatterType.fromUnits(distanceSetting, currentCountry.getSourceKind());
            } else {
                distanceFormatter = DistanceFormatter.DistanceFormatterType.fromUnits(distanceSetting, null);
            }

            routeModel.putBoolean(SHOW_DISTANCE_KM_ICON, distanceFormatter == DistanceFormatter.DistanceFormatterType.FORMATTER_METER_OR_KM);
            updateRouteButtons();
        }
    }

    /**
     * Does nothing until planning is complete, the screen is not obscured and both route tasks are
     * still held; released tasks are null after releaseTasks.
     */
    public final void updateRouteButtons() {
        if (planningComplete && !isObscured && routePlanningTask != null && currentRouteTask != null) {
            for (int index = 0; index < routes.size(); ++index) {
                RouteTask route = routes.get(index);

                if (DebugFlags.DEBUG_LOGGING) {
                    String message = "setupButtonForRoute(), routeIndex: " + index + ", route: " + route;
                }

                // 0 shows travel times, any other value shows distances
                int buttonValue = toggleButtonValue >= 0 ? toggleButtonValue : preferredRouteOption.isPresent() ? preferredRouteOption.get().value : 0;
                // For example, with toggleButtonValue -1 and no preferred option, buttonValue is 0
                // and every button shows times. Routes beyond the three button slots are skipped.
                if (index < ROUTE_BUTTON_VALUES.length) {
                    String value;
                    String unit;
                    ClickListener listener;

                    // The primary button shows absolute values. With travelTime 1200 s for route 0
                    // and 1500 s for route 1, the first button shows 1200 s formatted and the
                    // second shows the signed difference of +300 s.
                    if (index == 0) {
                        if (buttonValue == 0) {
                            QuantityDescriptor durationFormat = NavTextUtils.formatDurationSeconds(((RouteSummary) route.getGuidance()).travelTime);
                            value = durationFormat.value.resolve(context);
                            unit = durationFormat.unit.resolve(context);
                        } else {
                            QuantityDescriptor distanceFormat = DistanceFormatter.describeDistanceNoSign(new DistanceUnitFormatter(), ((RouteSummary) route.getGuidance()).travelDistance, distanceFormatter, false, false);
                            value = distanceFormat.value.resolve(context);
                            unit = distanceFormat.unit.resolve(context);
                        }
                        listener = firstRouteButtonCallback;
                    } else {
                        // time difference from the first route
                        if (buttonValue == 0) {
                            // Subtracting route 0's time makes a faster alternative show as
                            // negative and a slower one as positive; the true argument asks for an
                            // explicit sign.
                            QuantityDescriptor durationFormat = NavTextUtils.formatSignedDurationWithSign(((RouteSummary) route.getGuidance()).travelTime - ((RouteSummary) routes.get(0).getGuidance()).travelTime, true);
                            value = durationFormat.value.resolve(context);
                            unit = durationFormat.unit.resolve(context);
                        } else {
                            // distance difference from the first route
                            int deltaDistance = ((RouteSummary) route.getGuidance()).travelDistance - ((RouteSummary) routes.get(0).getGuidance()).travelDistance;
                            // deltaDistance is route minus primary, so 12500 against 10000 gives
                            // 2500 in the same distance units as travelDistance, formatted with
                            // the current formatter.
                            QuantityDescriptor distanceFormat = DistanceFormatter.describeDistanceNotSigned(new DistanceUnitFormatter(), deltaDistance, distanceFormatter, true, false, false);
                            value = distanceFormat.value.resolve(context);
                            unit = distanceFormat.unit.resolve(context);
                        }
                        listener = index == 1 ? secondRouteButtonCallback : thirdRouteButtonCallback;
                    }

                    routeModel.putString(ROUTE_BUTTON_VALUES[index], value);
                    routeModel.putString(ROUTE_BUTTON_UNITS[index], unit);

                    // The listener is added each time the buttons are refreshed; execute removes
                    // it by the same key.
                    routeModel.addModelCallback(ROUTE_BUTTON_LISTENERS[index], listener);
                }
            }
        }
    }

    /**
     * Before planning completes the buttons have no content, so requests to show or hide them are
     * ignored.
     */
    public final void setRouteButtonsVisible(boolean visible) {
        if (planningComplete) {
            if (routeModel != null) {
                routeModel.putBoolean(SHOW_ROUTEBUTTONS, visible);
            }
        }
    }

    /**
     * Starts planning if it has not yet run and hides the buttons before the base class clears its
     * own state.
     */
    @Override
    public void clear2() {
        startRoutePlanning();
        routeModel.putBoolean(SHOW_ROUTEBUTTONS, false);
        super.clear2();
    }

    /**
     * Does nothing while the screen is obscured. Otherwise it launches the home screen with its
     * history cleared, adding the caller's action source only when asked and when the arguments
     * carry one.
     */
    public final void openHomeScreen(boolean activeGuidance) {
        if (!isObscured) {
            Uri.Builder builder = ((SearchScreenUriBuilder) host.getMapStyle()).buildActionUri(LaunchScreenAction.class)
                    .appendPath(HomeScreen.class.getSimpleName())
                    .appendQueryParameter("history", SaveMode.CLEAR.name().toLowerCase(Locale.ENGLISH));

            Bundle data = getArguments();
            if (activeGuidance && data != null && data.containsKey("navui-appscreen-action-source")) {
                builder.appendQueryParameter("action_source", data.getString("navui-appscreen-action-source"));
            }

            host.resolveItem(builder.build()).execute();
        }
    }

    /**
     * Wraps the optional speech controller. onNumberSpoken passes it the number of routes, and
     * onPauseScreen hides it again.
     */
    public class AsrController implements BrareMexActionHandler, BrareMexViewListener {
        public final BrareMexController controller;
        /**
         * Set when a number prompt is handed to the controller and cleared in onPauseScreen after
         * hiding; onPauseScreen hides the controller only while this flag is true.
         */
        public final AtomicBoolean active = new AtomicBoolean(false);

        public AsrController(AppContext context) {
            // When the BrareMex feature is unavailable, controller is null and onNumberSpoken does
            // nothing.
            if (context.getTheme().getKitAsync(BrareMexScreen.class).isPresent()) {
                // The kit is looked up again through the outer host's theme once the passed
                // context reports it present.
                controller = AlternativeRoutesScreen.this.host.getTheme().getKitAsync(BrareMexScreen.class).get().getController();
            } else {
                controller = null;
            }
        }

        /**
         * Marks the prompt active before handing the number to the controller, with this object
         * acting as both the action handler and the view listener.
         */
        public void onNumberSpoken(Integer number) {
            if (controller != null) {
                active.set(true);
                controller.handleKey(number, this, this);
            }
        }
    }
}
