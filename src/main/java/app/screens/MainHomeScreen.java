package app.screens;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.action.LaunchComparisonPanelAction;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.bellerio.BelleRioTask;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.location.LocationStorageTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RouteElementsTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavNextInstructionContainerView;
import com.obsatro.navui.viewkit.NavNextInstructionView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.action2.ActionHost;
import app.core.Location2;
import app.core.TaskContext;
import app.core.value.RouteTask;
import app.bridge.ActiveFlagState;
import app.bridge.BooleanSettingProperty;
import app.bridge.CurrentCountryListProperty;
import app.bridge.CurrentCountryProperty;
import app.bridge.CurrentHeadingProperty;
import app.bridge.CurrentSpeedProperty;
import app.bridge.DistanceUnitState;
import app.bridge.EnumListSettingProperty;
import app.bridge.MoreButtonOptionsState;
import app.bridge.NavigationActiveProperty;
import app.bridge.PositionSourceState;
import app.bridge.PositionStateSource;
import app.bridge.RouteActiveState;
import app.bridge.RouteDetailsState;
import app.bridge.RouteStatusProperty;
import app.bridge.SpeedUnitProperty;
import app.bridge.SpeedUnitState;
import app.bridge.WideRouteBarState;
import app.home.ButtonStateUpdater;
import app.home.HomeMenuPresenter;
import app.home.MuteButtonController;
import app.home.MuteStateUpdater;
import app.home.RecentreButtonController;
import app.home.RecentreButtonUpdater;
import app.home.views.MapModeSwitchClickListener;
import app.home.SpeedBubbleBinding;
import app.home.SpeedBubbleViewModel;
import app.map.defaultmap.MapElement;
import app.mapview.MapCallbacks;
import app.mapview.MapController;
import app.mapview.MapController.MapMode;
import app.mapview.VisibilityCallbacks.ViewType;
import app.model.StateHolder;
import app.nav.ui.BaseContextPopupController;
import app.nav.ui.DriveButtonController;
import app.nav.ui.RouteButtonsController;
import app.nav.ui.TrackRouteButtons;
import app.nav.ui.MapPopupType;
import app.nav.ui.NearestParkingSearchController;
import app.nav.ui.NextInstructionPresenter;
import app.nav.ui.NextInstructionPresenter2;
import app.nav.ui.IntPairState;
import app.nav.ui.MapContextPopupController.PopupFlags;
import app.nav.ui.screens.routebar.RouteBarController;
import app.navview.NavigationMode;
import app.prilaria.PrilaRiaPresenter;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants.DistanceUnit;
import app.suggestion.SuggestionState;
import app.util.Margins2;

/**
 * The home screen (key "HomeScreen"): the map with the current route, its elements and route
 * planning. Controllers of the home view reach the tasks through the public fields.
 */
public class MainHomeScreen extends MapScreenController implements HomeScreen,
        RouteBarController.ScreenHost, PreferenceStore.PreferenceChangeListener,
        MapController.ModeChangeListener {

    /** Feature settings that decide whether the home screen opens the route comparison panel. */
    public static final List<String> settingKeys = Collections.unmodifiableList(Arrays.asList(
            "com.obsatro.navui.setting.feature.route_comparison_panel",
            "com.obsatro.navui.setting.feature.dynamic_route_comparison",
            "com.obsatro.navui.setting.feature.navui_ldevr"));

    public final AppContext appContext;
    public final PreferenceStore systemSettings;

    public CurrentRouteTask currentRoute;
    public CurrentRouteTask routeTask;
    public CurrentPositionTask currentPosition;
    public RoutePlanningTask routePlanning;
    public RoutePlanningTask routePlanningTask;
    public RouteElementsTask routeElements;
    public RouteElementsTask routeElementsTask;
    public UpdateRouteTask updateRoute;
    public BelleRioTask belleRio;
    /** The nearest-parking controller's search and store tasks, while the screen holds its tasks. */
    public LocationSearchTask locationSearch;
    public LocationStorageTask locationStorage;
    /** Opens the arrival panel when the route arrives. */
    public final ArrivalPanelStarter arrivalPanel = new ArrivalPanelStarter(this);
    public RouteTask plannedRoute;
    /** Whether the route bar shows in its wide mode, set by the route bar presenter. */
    public boolean wideRouteBarMode;
    /** Set while a main menu launch is pending, so repeated clicks open it once; cleared on resume. */
    public boolean pendingRefresh;

    public NavHomeView homeScreenView;
    public Model<NavHomeView.HomeViewAttribute> homeViewModel;
    public MapCallbacks junctionViewCallbacks;
    /** The route bar of the home view; attached while the screen holds its tasks. */
    public final RouteBarController routeBar;
    /** The next instruction of the home view, while the screen holds its tasks. */
    public NextInstructionPresenter nextInstruction;

    /** The part of the map that the home view's panels leave visible. */
    public final Rect viewportRect = new Rect();
    public final ViewableArea viewableArea = new ViewableArea();

    public final Runnable updateScreenModeTask = this::updateScreenMode;

    public final BaseContextPopupController.PopupLifecycleListener mapContextListener =
            new BaseContextPopupController.PopupLifecycleListener() {
                @Override
                public void onPopupClosed() {
                    updateScreenMode();
                }

                @Override
                public void onPopupReady(MapElement mapElement, Location2 location) {
                    updateScreenMode();
                }
            };

    public final CurrentRouteTask.RouteResultListener plannedRouteListener = route -> plannedRoute = route;

    public final RoutePlanningTask.CompletionCallback comparisonCheck = new RouteComparisonCheckListener(this);

    /**
     * The home map's touches: a long press drops a pin (8), a tap selects what lies there (4); a
     * dropped pin or a tapped place shows its location popup.
     */
    public static final IntPairState MAP_TOUCH_CONFIG = new IntPairState();
    public static final PopupFlags MAP_POPUP_FLAGS = new PopupFlags();

    static {
        MAP_TOUCH_CONFIG.firstValue = 8;
        MAP_TOUCH_CONFIG.secondValue = 4;
        MAP_POPUP_FLAGS.locationFlag = 1;
        MAP_POPUP_FLAGS.frozenLocationFlag = 1;
        MAP_POPUP_FLAGS.routeViaFlag = 1;
        MAP_POPUP_FLAGS.destinationFlag = 1;
        MAP_POPUP_FLAGS.routeFlag = 1;
    }

    public MainHomeScreen(AppContext appContext) {
        super(appContext, MAP_TOUCH_CONFIG, MAP_POPUP_FLAGS, MapPopupType.MAP_CONTEXT_POPUP);
        this.appContext = appContext;
        this.systemSettings = settings;
        this.routeBar = new RouteBarController(appContext);
    }

    @Override
    public ScreenMode getScreenMode() {
        return ScreenMode.PRIMARY;
    }

    @Override
    public void onRangeChanged(int left, int bottom, int right, int top, Margins2<Integer> padding) {
        super.onRangeChanged(left, bottom, right, top, padding);
        viewportRect.set(left, top, right, bottom);
        viewableArea.padding = padding;
    }

    @Override
    public Rect getVisibleBounds() {
        return viewportRect;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.createView(inflater, container, savedInstanceState);
        attachContext(container.getContext(), savedInstanceState);
        homeScreenView = host.getTrafficPort().createWidget(NavHomeView.class, container.getContext(), null);
        homeViewModel = homeScreenView.getModel();
        // The map's keys reach the home view's attributes of the same name.
        final FilterModel<MapContextKey, NavHomeView.HomeViewAttribute> mapModel = new FilterModel<>(homeViewModel, MapContextKey.class);
        for (NavHomeView.HomeViewAttribute attribute : NavHomeView.HomeViewAttribute.values()) {
            for (MapContextKey key : MapContextKey.values()) {
                if (key.name().equals(attribute.name())) {
                    mapModel.addFilter(key, attribute);
                }
            }
        }
        setMapScreenModel(mapModel);
        homeViewModel.addModelCallback(NavHomeView.HomeViewAttribute.MAP_VIEWABLE_AREA_LISTENER, this);
        homeViewModel.addModelCallback(NavHomeView.HomeViewAttribute.ROUTE_OPTIONS_CLICK_LISTENER, new RouteOptionsClickListener(this));
        homeViewModel.addModelCallback(NavHomeView.HomeViewAttribute.TEXT_END_ROUTE_CLICK_LISTENER, new EndRouteClickListener(this));
        homeViewModel.addModelCallback(NavHomeView.HomeViewAttribute.ICON_END_ROUTE_CLICK_LISTENER, new EndRouteButtonClickListener(this));
        homeViewModel.addModelCallback(NavHomeView.HomeViewAttribute.PANEL_CLOSE_BUTTON_CLICK_LISTENER, new ArrivalPanelClickListener2(this));
        homeViewModel.addModelCallback(NavHomeView.HomeViewAttribute.SEARCH_BAR_CLICK_LISTENER, new SearchOpenClickListener(this));
        // The map mode button (MapModeSwitchClickListener) and the recentre button bring the map back
        // to navigation mode (onAction).
        homeViewModel.addModelCallback(NavHomeView.HomeViewAttribute.MAP_MODE_SWITCH_LISTENER, this);
        // The search bar reads as the search field it opens.
        homeViewModel.putCharSequence(NavHomeView.HomeViewAttribute.SEARCH_BAR_TEXT, container.getContext().getString(R.string.navui_search_hint));
        // The home view shows the search bar while the model asks for it and no route, panel or speed bubble covers it.
        homeViewModel.putEnum(NavHomeView.HomeViewAttribute.SEARCH_BAR_VISIBILITY, app.navview.Visibility2.VISIBLE);
        homeViewModel.addModelCallback(NavHomeView.HomeViewAttribute.DEBUG_BUTTON_CLICK_LISTENER, new ShareLocationClickListener(this));
        homeViewModel.addModelChangedListener(NavHomeView.HomeViewAttribute.NIGHT_MODE, new NightModeListener(this));
        TrackRouteButtons trackRoute = new TrackRouteButtons(homeViewModel, appContext);
        homeViewModel.addModelCallback(NavHomeView.HomeViewAttribute.TRACK_ROUTE_PLAN_FROM_NEAREST_POSITION_CLICK_LISTENER, trackRoute.new TrackNearestPointListener());
        homeViewModel.addModelCallback(NavHomeView.HomeViewAttribute.TRACK_ROUTE_PLAN_WITH_DEPARTURE_AS_VIA_LISTENER, trackRoute.new TrackDepartureListener());
        updateScreenMode();
        return homeScreenView.getView();
    }

    @Override
    public void prepareTaskContext(TaskContext taskContext) {
        super.prepareTaskContext(taskContext);
        onTasksAvailable(taskContext);
    }

    /**
     * New arguments of the home screen: a route type chosen in the route-type list comes with them
     * (ScreenUtilKt.openVehicleProfileScreen), and the route is planned again with it; a screen that
     * sends the user home with "ResetCameraFocus" (Order stops, the chrome's map button, a preview's
     * drive) has the camera put back as recentre does.
     */
    @Override
    public void saveState2(android.os.Bundle state) {
        super.saveState2(state);
        if (state != null && state.getSerializable("navui-homescreen-routetype") != null) {
            updateRoute.setUpdateMode((app.core.value.RouteRequest.RouteOptions.RouteCriterion) state.getSerializable("navui-homescreen-routetype"));
        }
        if (state != null && state.getBoolean("ResetCameraFocus")) {
            onAction();
        }
    }

    /** Creates the tasks of the home screen. */
    public void onTasksAvailable(TaskContext tasks) {
        currentRoute = tasks.newTask(CurrentRouteTask.class);
        routeTask = currentRoute;
        currentPosition = tasks.newTask(CurrentPositionTask.class);
        routePlanning = tasks.newTask(RoutePlanningTask.class);
        routePlanningTask = routePlanning;
        routeElements = tasks.newTask(RouteElementsTask.class);
        routeElementsTask = routeElements;
        updateRoute = tasks.newTask(UpdateRouteTask.class);
        belleRio = tasks.newTask(BelleRioTask.class);
        initControllers(currentRoute, currentPosition);
        // The debug button shows once the debug settings name its function (ShareLocationClickListener).
        homeViewModel.putEnum(NavHomeView.HomeViewAttribute.DEBUG_BUTTON_VISIBILITY, app.screen.NavUtils.getEnumSetting(systemSettings,
                "com.obsatro.navui.settings.debug.button.functionality", app.settings.SettingsConstants.PassengerDisplayAction.DISABLED)
                == app.settings.SettingsConstants.PassengerDisplayAction.DISABLED ? app.navview.Visibility2.GONE : app.navview.Visibility2.VISIBLE);
        // Released with the other map screen controllers in releaseMapScreenControllers.
        lifecycleTasks.track(new DriveButtonController(appContext, routePlanning, currentRoute, homeViewModel));
        lifecycleTasks.track(new RouteButtonsController(systemSettings, this, homeViewModel));
        // The main menu button: allowed once the main menu is loaded; shown beside an active route
        // while the route bar is wide.
        // The home view's route-active flag follows the route task: the route bar, map controls and
        // route bar states read it.
        RouteActiveState routeActive = lifecycleTasks.track(new RouteActiveState(currentRoute));
        routeActive.listeners.add(() -> homeViewModel.putBoolean(NavHomeView.HomeViewAttribute.ROUTE_ACTIVE, routeActive.value));
        homeViewModel.putBoolean(NavHomeView.HomeViewAttribute.ROUTE_ACTIVE, routeActive.value);
        HomeMenuPresenter menu = lifecycleTasks.track(new HomeMenuPresenter(homeViewModel, routeActive,
                lifecycleTasks.track(new MoreButtonOptionsState(systemSettings)),
                lifecycleTasks.track(new ActiveFlagState(appContext)),
                lifecycleTasks.track(new WideRouteBarState(homeViewModel)),
                lifecycleTasks.track(new RouteStatusProperty(mapContext.mapSession.getMapController())),
                lifecycleTasks.track(new RouteDetailsState(mapInteractionController)),
                new MainMenuClickListener(this)));
        // Its listener follows changes only: the buttons are drawn once now from the current states.
        new ButtonStateUpdater(menu).onChanged();
        currentRoute.addRouteListener(plannedRouteListener);
        routePlanning.addCompletionListener(comparisonCheck);
        routeBar.attach(context, this, homeViewModel, currentRoute, currentPosition);
        NavNextInstructionContainerView instructionContainer = homeScreenView.getNextInstructionContainerView();
        NavNextInstructionView instructionView = instructionContainer.getNextInstructionView();
        nextInstruction = new NextInstructionPresenter2(context, appContext, routePlanning, instructionContainer.getModel(), instructionView.getModel(),
                instructionContainer.getChainedInstructionView().getModel(), instructionView.getPrilaRiaLabelSizeCalculator());
        // The speed bubble: shown in map mode while navigating, with its setting and the current-speed
        // setting on; the speed unit follows the distance unit setting.
        CurrentCountryProperty country = lifecycleTasks.track(new CurrentCountryProperty(currentPosition));
        EnumListSettingProperty<DistanceUnit> distanceUnit = lifecycleTasks.track(
                new EnumListSettingProperty<>(systemSettings, "com.obsatro.navui.setting.Distance", DistanceUnit.class));
        SpeedUnitState speedUnit = lifecycleTasks.track(new SpeedUnitState(lifecycleTasks.track(new DistanceUnitState(country, distanceUnit)), distanceUnit, distanceUnit));
        lifecycleTasks.track(new SpeedBubbleBinding(homeViewModel,
                lifecycleTasks.track(new RouteDetailsState(mapInteractionController)),
                lifecycleTasks.track(new CurrentSpeedProperty(currentPosition)),
                lifecycleTasks.track(new BooleanSettingProperty(systemSettings, "com.obsatro.navui.setting.feature.ShowCurrentSpeed")),
                lifecycleTasks.track(new BooleanSettingProperty(systemSettings, "com.obsatro.navui.setting.feature.use_mohawk_speed_bubble_view")),
                lifecycleTasks.track(new SpeedUnitProperty(lifecycleTasks.track(new CurrentHeadingProperty(currentPosition)))),
                country,
                speedUnit,
                lifecycleTasks.track(new BooleanSettingProperty(systemSettings, "com.obsatro.navui.settings.SafetyAlertsOverSpeedLimit"))));
        // The speed bubble without a route: shown with a position in navigation mode; its current
        // speed (with the current-speed setting), street name and report buttons (HomeSpeedModel).
        // Its stacked-road flag and its reporting-blocked state stay off.
        NavigationActiveProperty positionReliable = lifecycleTasks.track(new NavigationActiveProperty(currentPosition));
        SpeedBubbleViewModel speedBubble = lifecycleTasks.track(new SpeedBubbleViewModel(homeViewModel,
                lifecycleTasks.track(new RouteDetailsState(mapInteractionController)),
                lifecycleTasks.track(new PositionSourceState(currentPosition)),
                lifecycleTasks.track(new BooleanSettingProperty(systemSettings, "com.obsatro.navui.setting.feature.ShowCurrentSpeed")),
                routeActive,
                lifecycleTasks.track(new CurrentSpeedProperty(currentPosition)),
                lifecycleTasks.track(new BooleanSettingProperty(systemSettings, "com.obsatro.navui.settings.SafetyAlertsOverSpeedLimit")),
                lifecycleTasks.track(new CurrentHeadingProperty(currentPosition)),
                positionReliable,
                lifecycleTasks.track(new CurrentCountryListProperty(currentPosition)),
                country,
                new StateHolder<>(false), // stacked road
                speedUnit,
                new StateHolder<>(false), // reporting blocked
                lifecycleTasks.track(new BooleanSettingProperty(systemSettings, "com.obsatro.navui.pubsub.show_report_risk_zone_menu_item")),
                positionReliable,
                lifecycleTasks.track(new BooleanSettingProperty(systemSettings, "com.obsatro.navui.pubsub.show_report_speed_camera_menu_item")),
                positionReliable,
                lifecycleTasks.track(new PositionStateSource(currentPosition)),
                // Its click listeners are only kept by HomeSpeedModel.
                null, null, null,
                appContext.getTheme().getKit(PrilaRiaPresenter.class),
                homeScreenView.getConfigurableSpeedBubbleView().getPrilaRiaLabelSizeCalculator()));
        // Its listeners follow changes only: the bubble is drawn once now from the current states.
        speedBubble.updateSpeedBubble(homeViewModel);
        speedBubble.mainBinding.updateCurrentSpeedValue(homeViewModel);
        speedBubble.mainBinding.updateCurrentStreetName(homeViewModel);
        speedBubble.mainBinding.updateSpeedCameraButtons(homeViewModel);
        // The mute button: its label and icon follow the two mute settings; it shows while a route is active.
        MuteButtonController mute = lifecycleTasks.track(new MuteButtonController(homeViewModel,
                lifecycleTasks.track(new BooleanSettingProperty(systemSettings, "com.obsatro.navui.setting.audio.output.muted")),
                lifecycleTasks.track(new BooleanSettingProperty(systemSettings, "com.obsatro.navui.setting.VoiceInstructionMute")),
                routeActive, new SoundModeClickListener2(this)));
        new MuteStateUpdater(mute).onChanged();
        // The recentre button: shown while the map is free and the screen interactive.
        RecentreButtonController recentre = lifecycleTasks.track(new RecentreButtonController(homeViewModel,
                lifecycleTasks.track(new RouteStatusProperty(mapContext.mapSession.getMapController())),
                lifecycleTasks.track(new RouteDetailsState(mapInteractionController)),
                new MapModeSwitchClickListener(homeViewModel)));
        new RecentreButtonUpdater(recentre, recentre.routeState, recentre.screenModeState).onChanged();
        // The home view's screen mode follows the interaction state (posted, once the map mode has
        // followed it: DelayedPostCallback) and the map mode (onModeChanged).
        recentre.screenModeState.listeners.add(new DelayedPostCallback(this));
        mapContext.mapSession.getMapController().addOverlayListener(this);
        lifecycleTasks.track(() -> mapContext.mapSession.getMapController().removeOverlayListener(this));
        // The arrival panel: the nearest-parking controller follows the route's arrival with the
        // home screen's tasks; its arrival opens the panel in the home view.
        locationSearch = tasks.newTask(LocationSearchTask.class);
        locationStorage = tasks.newTask(LocationStorageTask.class);
        NearestParkingSearchController arrival = appContext.getActivityRouter();
        arrival.mCurrentRouteTask = currentRoute;
        arrival.mUpdateRouteTask = updateRoute;
        arrival.mBelleRioTask = belleRio;
        arrival.mLocationSearchTask = locationSearch;
        arrival.mLocationStorageTask = locationStorage;
        currentRoute.addSegmentListener(arrival.routeTaskListener);
        arrival.addListener(arrivalPanel);
        updateRouteTypeQuickAccess();
    }

    @Override
    public void releaseTasks() {
        onTearDown();
        super.releaseTasks();
    }

    /** Undoes onTasksAvailable: releases the tasks. */
    public void onTearDown() {
        mainHandler.removeCallbacks(updateScreenModeTask);
        if (currentRoute != null) {
            routeBar.detach();
            nextInstruction.releaseTasks();
            currentRoute.removeRouteListener(plannedRouteListener);
            NearestParkingSearchController arrival = appContext.getActivityRouter();
            arrival.listeners.remove(arrivalPanel);
            currentRoute.removeSegmentListener(arrival.routeTaskListener);
            // The controller is the app's: a home screen built meanwhile keeps its own tasks there.
            if (arrival.mCurrentRouteTask == currentRoute) {
                arrival.mCurrentRouteTask = null;
                arrival.mUpdateRouteTask = null;
                arrival.mBelleRioTask = null;
                arrival.mLocationSearchTask = null;
                arrival.mLocationStorageTask = null;
            }
            locationSearch.release();
            locationStorage.release();
            routePlanning.removeCompletionListener(comparisonCheck);
            releaseMapScreenControllers(currentPosition);
            currentRoute.release();
            currentPosition.release();
            routePlanning.release();
            routeElements.release();
            updateRoute.release();
            belleRio.release();
        }
        currentRoute = routeTask = null;
        currentPosition = null;
        routePlanning = routePlanningTask = null;
        routeElements = routeElementsTask = null;
        updateRoute = null;
        belleRio = null;
        locationSearch = null;
        locationStorage = null;
        plannedRoute = null;
        nextInstruction = null;
    }

    @Override
    public void getStorage() {
        super.getStorage();
        onResumeScreen();
    }

    /** Called each time the screen is resumed. */
    public void onResumeScreen() {
        pendingRefresh = false;
        updateScreenMode();
        updateRouteTypeQuickAccess();
    }

    /**
     * The route-type quick access button: shown while its setting (stored by the route type list's
     * toggle row) is on, with the icon of the route type of the route request, once there is one.
     */
    public final void updateRouteTypeQuickAccess() {
        final boolean enabled = systemSettings.getBoolean("com.obsatro.navui.setting.route_type_quick_access_enabled", false);
        if (enabled && routePlanning.getRouteInfo() != null) {
            homeViewModel.putObject(NavHomeView.HomeViewAttribute.ROUTE_TYPE_QUICK_ACCESS_ICON,
                    NavTextUtils.getRouteTypeItem(routePlanning.getRouteInfo().getSettings().getRouteType()).centerMarker);
        }
        homeViewModel.putEnum(NavHomeView.HomeViewAttribute.ROUTE_TYPE_QUICK_ACCESS_VISIBILITY,
                enabled ? app.navview.Visibility2.VISIBLE : app.navview.Visibility2.GONE);
    }

    @Override
    public void onModeChanged(MapMode modeNew) {
        updateScreenMode();
    }

    @Override
    public void onSettingChanged(PreferenceStore store, String key) {
    }

    public boolean isScreenReady() {
        return isStarted && isTaskContextReady;
    }

    public boolean isJunctionViewShown() {
        return isJunctionsViewActive(ViewType.SYNTHETIC_VIEW) || isJunctionsViewActive(ViewType.REALISTIC_VIEW);
    }

    /** Puts the current navigation mode on the home view. */
    public final void updateScreenMode() {
        if (homeViewModel == null) {
            return;
        }
        NavigationMode mode;
        if (isJunctionViewShown()) {
            mode = NavigationMode.JUNCTION_VIEW;
        } else if (isInteractiveMode()) {
            mode = NavigationMode.INTERACTIVE;
        } else {
            mode = NavigationMode.NAVIGATION;
        }
        homeViewModel.putEnum(NavHomeView.HomeViewAttribute.SCREEN_MODE, mode);
    }

    public void handleTaskProgressFinish() {
        refresh();
    }

    /** Removes the sub-screen shown in the given view when it is of the given kind. */
    public boolean removeSubScreen(int viewId, Class<? extends SuggestionState> subScreen) {
        if (getTaskContextBus().containsScreen(viewId, getTag(), subScreen)) {
            getTaskContextBus().removeScreen(viewId, getTag());
            return true;
        }
        return false;
    }

    /**
     * Cancels the route. The action source names the control that asked for it.
     */
    public void confirmRouteCancellation(boolean confirm, int actionSource) {
        host.resolveItem(Uri.parse("action://CancelRoute")).execute();
    }

    public void showOverview() {
        host.resolveItem(Uri.parse("action://SetMapRouteOverviewMode")).execute();
    }

    public void launchComparisonPanel(LaunchComparisonPanelAction.RouteOverviewMode mode, boolean replace) {
        if (homeScreenView == null) {
            return;
        }
        ActionHost action = host.resolveItem(Uri.parse("action://LaunchComparisonPanel"));
        action.setValue(LaunchComparisonPanelAction.Keys.parentViewIdKey, homeScreenView.getSuggestionsPanelViewId());
        action.setValue(LaunchComparisonPanelAction.Keys.routeOverviewModeKey, mode);
        action.execute();
    }

    /** The last viewable area the home view reported; refresh hands it to the map again. */
    public final class ViewableArea {
        public Margins2<Integer> padding;

        public void refresh(boolean force) {
            if (padding != null) {
                onRangeChanged(viewportRect.left, viewportRect.bottom, viewportRect.right, viewportRect.top, padding);
            }
        }
    }

    /** Starts screens for a result on behalf of a screen, on the main thread. */
    public static final class Handler {
        public final BaseScreen screen;

        public Handler(BaseScreen screen) {
            this.screen = screen;
        }

        public void startScreenForResult(Intent intent, int requestCode) {
            screen.mainHandler.post(new IntentDispatchRunnable(this, intent, requestCode));
        }
    }
}
