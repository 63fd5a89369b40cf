/*
 * Controls the waypoint reordering screen on the map, connecting its view model, a
 * ReorderWaypointsController presenter and a recentre button presenter to route and position
 * tasks. restoreState reads the arguments and creates the presenter, which createView
 * dereferences. createView builds the view and the recentre presenter, which prepareTaskContext in
 * turn dereferences. prepareTaskContext fetches the tasks, picks the route state source, starts
 * the presenter's planning listeners and switches the camera to overview; releaseTasks and
 * onDestroy undo this work. When there is no usable current route, goHome either starts the home
 * screen or refreshes this one.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.WaypointReorderingScreen;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.ProposedRoutePlanningTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.viewkit.NavWaypointReorderingView;

import app.context.AppContextIdentifier;
import app.util.Releasable;
import app.core.Location2;
import app.core.TaskContext;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.data.Maybe;
import app.mapview.MapController;
import app.mapview.MapViewComponent;
import app.mapview.TrafficFlowSource.LayerSettings.MapLayer;
import app.map.v2.MapInputControl;
import app.map.v2.MapLayerController;
import app.model.StateHolder;
import app.navview.NavigationMode;
import app.screen.util.ScreenUtilKt;
import app.nav.ui.IntPairState;
import app.nav.ui.MapContextPopupController;
import app.nav.ui.MapPopupType;
import app.nav.ui.ReorderWaypointsController;
import app.nav.ui.TripPlanningController;
import app.nav.ui.RouteCallbacks;
import app.model.ListenerUnregister;
import app.home.RecentreCallbackRemover;
import app.home.WaypointRecentreController;
import app.bridge.ProposedRouteState;
import app.bridge.RouteDetailsState;
import app.bridge.RouteStateSource;
import app.settings.PreferenceStore;
import app.context.ScreenComponent;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import app.util.Margins2;
import unnamed.PositionTaskRunner;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Shows the waypoint reordering screen.
 */
public class WaypointReorderingPopup extends MapScreenController implements WaypointReorderingScreen, ReorderWaypointsController.ControllerCallback {

    /**
     * Holds an IntPairState whose firstValue is set to 2 in the static block; every instance
     * passes it, together with helper, to the base constructor.
     */
    public static final RouteCallbacks.RouteValues config;
    public static final MapContextPopupController.PopupFlags helper;

    static {
        IntPairState builder = new IntPairState();
        builder.firstValue = 2;
        config = builder;

        helper = new MapContextPopupController.PopupFlags();
    }

    /** The dialog model. */
    public Model<NavWaypointReorderingView.WaypointReorderingProperty> model;

    /**
     * Each addFilter in createView pairs a map context key with the reordering view property of
     * the same name; the base controller receives this model through setMapScreenModel.
     */
    public FilterModel<MapContextKey, NavWaypointReorderingView.WaypointReorderingProperty> filteredModel;

    /** The new route planning task used to create new or replacement routes. */
    public RoutePlanningTask routePlanningTask;

    /** The new proposed route planning task used to create the proposed routes. */
    public ProposedRoutePlanningTask proposedRoutePlanningTask;

    /** The current route task used to retrieve the current route. */
    public CurrentRouteTask currentRouteTask;

    /**
     * Fetched from the task context in prepareTaskContext and passed to initControllers there;
     * releaseTasks passes it to releaseMapScreenControllers before executing it and setting the
     * field to null.
     */
    public CurrentPositionTask currentPositionTask;

    /** Flag determining whether to clear the route when exiting this screen without saving. */
    public boolean clearRouteOnButtonClick;

    /** Flag determining whether to treat the route as an active route. */
    public boolean treatRouteAsActive;

    /** Flag determining whether to keep the current map position and zoom.
     *  This is set to TRUE if an active route is present AND the current position is on route.
     */
    public boolean keepCameraPosition;

    /** Flag determining whether a route from the current location is planned, only true if there is an active route. */
    public boolean fromCurrentLocation;

    /** Flag indicating whether the destroy plan action has been executed prior to this screen being stopped. */
    public boolean planDestroyed;

    /** Flag determining whether the current route is shown again when the screen is torn down. */
    public boolean saveRouteOnExit = true;

    /**
     * Every instance hands the same static config and popup flags, plus the map context popup
     * type, to the base controller.
     */
    public WaypointReorderingPopup(AppContext appContext) {
        super(appContext, config, helper, MapPopupType.MAP_CONTEXT_POPUP);
    }

    /**
     * Created in createView and set to null in execute; the screen's model field is taken from
     * this view's model.
     */
    public NavWaypointReorderingView reorderingView;
    /**
     * Created in restoreState when absent; createView, prepareTaskContext, releaseTasks and
     * onDestroy dereference it without a null check, so it has to exist before they run.
     */
    public ReorderWaypointsController presenter;
    /**
     * Rebuilt on every createView; prepareTaskContext calls setStateSource on it, so createView
     * has to run first. It is released through disposables in onDestroy.
     */
    public WaypointRecentreController recentreButtonPresenter;
    /**
     * Created lazily by whichever of createView or prepareTaskContext finds it null. Its value is
     * read as the navigation mode, and releaseTasks disposes it and sets it to null, so the next
     * prepareTaskContext builds a new one.
     */
    public RouteDetailsState screenModeStateSource;

    /**
     * Set in prepareTaskContext. Several later steps there dereference currentRoute whenever this
     * flag is true.
     */
    public boolean hasActiveRoute;
    /**
     * Overwritten from the arguments in restoreState; goHome uses it to choose between starting
     * the home screen and refreshing this screen.
     */
    public boolean startHomeAfterReordering = true;

    /**
     * Holds the recentre presenter from createView until onDestroy executes it.
     */
    public final CompositeReleasable disposables = new CompositeReleasable();
    /**
     * Filled by onRangeChanged and returned as the same instance by getVisibleBounds, so callers
     * see later updates.
     */
    public final Rect viewableArea = new Rect();

    @Override
    public void onRangeChanged(final int left, final int bottom, final int right, final int top, Margins2<Integer> margins) {
        super.onRangeChanged(left, bottom, right, top, margins);

        boolean debugLogging = DebugFlags.DEBUG_LOGGING;

        // Rect.set takes left, top, right, bottom, so the incoming top and bottom arguments swap
        // places; for example (10, 500, 300, 50) gives a rect from (10,50) to (300,500).
        viewableArea.set(left, top, right, bottom);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        attachContext(container.getContext(), savedInstance);
        reorderingView = host.getTrafficPort().createWidget(NavWaypointReorderingView.class, container.getContext(), null);

        model = reorderingView.getModel();
        // This screen is registered as the viewable-area listener; execute removes the same
        // registration before dropping the model.
        model.addModelCallback(NavWaypointReorderingView.WaypointReorderingProperty.MAP_VIEWABLE_AREA_LISTENER, this);

        model.putBoolean(NavWaypointReorderingView.WaypointReorderingProperty.BANNER, true);

        model.putStringResource(NavWaypointReorderingView.WaypointReorderingProperty.UNDO_BUTTON_TEXT, R.string.navui_waypointreordering_button_undo);

        Context context = container.getContext();
        // The presenter receives this model, this screen as its callback and the container
        // context; after that, initModel and updateUndoVisibility are called and the undo click
        // listener is attached to the model.
        presenter.waypointReorderingModel = model;
        presenter.controllerCallback = this;
        presenter.containerContext = context;
        presenter.initModel();
        presenter.updateUndoVisibility();
        presenter.waypointReorderingModel.addModelCallback(NavWaypointReorderingView.WaypointReorderingProperty.UNDO_BUTTON_CLICK_LISTENER, presenter.onClickListener);

        // Only the seven keys added below get a mapping onto the reordering view's properties.
        this.filteredModel = new FilterModel<>(this.model, MapContextKey.class);
        this.filteredModel.addFilter(MapContextKey.ZOOM_LISTENER, NavWaypointReorderingView.WaypointReorderingProperty.ZOOM_LISTENER);
        this.filteredModel.addFilter(MapContextKey.MAP_SCALE_VALUE, NavWaypointReorderingView.WaypointReorderingProperty.MAP_SCALE_VALUE);
        this.filteredModel.addFilter(MapContextKey.MAP_SCALE_UNIT, NavWaypointReorderingView.WaypointReorderingProperty.MAP_SCALE_UNIT);
        this.filteredModel.addFilter(MapContextKey.MAP_SCALE_INDICATOR_LENGTH, NavWaypointReorderingView.WaypointReorderingProperty.MAP_SCALE_INDICATOR_LENGTH);
        this.filteredModel.addFilter(MapContextKey.MAP_SCALE_VIEW_VISIBILITY, NavWaypointReorderingView.WaypointReorderingProperty.MAP_SCALE_VIEW_VISIBILITY);
        this.filteredModel.addFilter(MapContextKey.NIGHT_MODE, NavWaypointReorderingView.WaypointReorderingProperty.NIGHT_MODE);
        this.filteredModel.addFilter(MapContextKey.ZOOM_BUTTONS_VISIBLE, NavWaypointReorderingView.WaypointReorderingProperty.ZOOM_BUTTONS_VISIBLE);

        // A state source already built by prepareTaskContext is reused here.
        if (screenModeStateSource == null) {
            screenModeStateSource = new RouteDetailsState(mapInteractionController);
        }

        recentreButtonPresenter = new WaypointRecentreController();
        // The recentre button's click listener is the overview click listener bound to this
        // screen, and a RecentreCallbackRemover for it is tracked in the recentre presenter's
        // subscriptions.
        MapOverviewClickListener recentreClickListener = new MapOverviewClickListener(this);
        recentreButtonPresenter.waypointReorderingViewModel = model;
        model.putStringResource(NavWaypointReorderingView.WaypointReorderingProperty.RECENTRE_BUTTON_TEXT, R.string.navui_recentre_button_text);
        recentreButtonPresenter.waypointReorderingViewModel.addModelCallback(NavWaypointReorderingView.WaypointReorderingProperty.RECENTRE_BUTTON_CLICK_LISTENER, recentreClickListener);
        recentreButtonPresenter.subscriptions.track(new RecentreCallbackRemover(recentreButtonPresenter, recentreClickListener));
        recentreButtonPresenter.updateVisibility();
        recentreButtonPresenter.setStateSource(screenModeStateSource);

        // Tracking the recentre presenter lets onDestroy release it through disposables.
        disposables.track(recentreButtonPresenter);
        this.setMapScreenModel(this.filteredModel);

        return reorderingView.getView();
    }

    @Override
    public MapScreenController.ScreenMode getScreenMode() {
        return MapScreenController.ScreenMode.REORDERING;
    }

    @Override
    public void restoreState(Bundle savedInstance) {
        super.restoreState(savedInstance);
        Bundle args = this.getArguments();
        if (args != null) {
            // Arguments arrive as strings and are parsed with Boolean.parseBoolean, so a missing
            // key or any text other than "true" (case ignored) yields false.
            this.clearRouteOnButtonClick = Boolean.parseBoolean(args.getString("clear_route_on_map_button_click"));
            this.treatRouteAsActive = Boolean.parseBoolean(args.getString("treat_route_as_active_route"));
            // Unlike the two flags above, this one defaults to "true" when the key is missing, so
            // the home screen is started unless the arguments say otherwise.
            this.startHomeAfterReordering = Boolean.parseBoolean(args.getString("start_home_screen_after_reordering", Boolean.TRUE.toString()));
        }

        // The presenter is created only when absent, so repeated restores keep the same instance.
        if (this.presenter == null) {
            this.presenter = new ReorderWaypointsController(this.host);
        }
    }

    @Override
    public EnumSet<MapLayer> defaultLayers() {
        return EnumSet.of(MapLayer.ROUTES);
    }

    /**
     * Undoes createView: the view and both models are dropped, and then the attached context is
     * cleared.
     */
    @Override
    public void execute() {
        if (this.model != null) {
            // The callback is removed only while the model is still set, mirroring the
            // registration in createView.
            this.model.removeModelCallback(NavWaypointReorderingView.WaypointReorderingProperty.MAP_VIEWABLE_AREA_LISTENER, this);
            this.model = null;
        }
        this.filteredModel = null;
        this.reorderingView = null;
        clearContext();
    }

    @Override
    public boolean isVisible2() {
        return false;
    }

    /**
     * Once a presenter exists, the result is whatever its cancelPlanning(true) returns; the base
     * implementation answers only before restoreState has created a presenter.
     */
    @Override
    public boolean isActive() {
        if (presenter != null) {
            return presenter.cancelPlanning(true);
        } else {
            return super.isActive();
        }
    }

    @Override
    public void prepareTaskContext(TaskContext taskContext) {
        // A host whose identifier equals the default identifier is treated as having an active
        // route.
        hasActiveRoute = AppContextIdentifier.DEFAULT_IDENTIFIER.equals(host.getIdentifier());

        // All four services are executed and set to null again in releaseTasks.
        routePlanningTask = taskContext.getService(RoutePlanningTask.class);
        proposedRoutePlanningTask = taskContext.getService(ProposedRoutePlanningTask.class);
        currentPositionTask = taskContext.getService(CurrentPositionTask.class);
        currentRouteTask = taskContext.getService(CurrentRouteTask.class);
        initControllers(currentRouteTask, currentPositionTask);

        // A current route without options sends the screen home. A missing route also sends it
        // home when the route is active, because later steps call isOnRoute and getRequestType on
        // currentRoute whenever hasActiveRoute is true.
        RouteTask currentRoute = currentRouteTask.getRouteData();
        if (currentRoute != null) {
            RouteRequest options = currentRoute.getRouteOptions();
            if (options == null) {
                goHome();
                return;
            }
            options.reset();
        } else if (hasActiveRoute) {
            goHome();
            return;
        }

        // keepCameraPosition is forced to false when the route is treated as active, follows
        // isOnRoute for an active route, and otherwise keeps its previous value.
        if (treatRouteAsActive) {
            keepCameraPosition = false;
        } else if (hasActiveRoute) {
            keepCameraPosition = currentRoute.isOnRoute();
        }

        // Only an active route requested from the current location to a track sets this flag,
        // which is passed on as presenter.isLoop below.
        fromCurrentLocation = hasActiveRoute && currentRoute.getRequestType() == RouteRequest.RouteRequestKind.FROM_CURRENT_LOCATION_TO_TRACK;

        mapContext.setRouteOverviewEnabled(false);

        if (screenModeStateSource == null) {
            screenModeStateSource = new RouteDetailsState(mapInteractionController);
        }
        // After releaseTasks has set the state source to null, a new one may have been created
        // just above, so it is handed to the recentre presenter again.
        recentreButtonPresenter.setStateSource(screenModeStateSource);

        // An active route takes its state from the current route task. Otherwise a proposed-route
        // summary for the host's origin tag is preferred, with the current route task as the
        // fallback, and the source's current value, if present, is given to a SettingValueSetter
        // for this screen.
        StateHolder stateSource;
        if (hasActiveRoute) {
            stateSource = new RouteStateSource(currentRouteTask);
        } else {
            if (proposedRoutePlanningTask.getRouteSummary(ScreenUtilKt.getOriginTag(host)) != null) {
                stateSource = new ProposedRouteState(ScreenUtilKt.getOriginTag(host), proposedRoutePlanningTask);
            } else {
                stateSource = new RouteStateSource(currentRouteTask);
            }
            ((Maybe) stateSource.value).peek(new SettingValueSetter(this));
        }

        // The presenter treats the route as A-to-B only when it is active and was requested from A
        // to B.
        presenter.isAtoB = hasActiveRoute && currentRoute.getRequestType() == RouteRequest.RouteRequestKind.FROM_A_TO_B;
        presenter.isLoop = fromCurrentLocation;
        // Planning timings come from settings, with defaults of 1000 ms minimum and 2000 ms
        // maximum without an overlay and 1000 ms minimum with one; the controller reports to the
        // presenter's planning state listener.
        PreferenceStore settings = presenter.appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        long noOverlayMinTime = settings.getLong("com.obsatro.navui.setting.route_planning_no_overlay_min_time_ms", 1000);
        long noOverlayMaxTime = settings.getLong("com.obsatro.navui.setting.route_planning_no_overlay_max_time_ms", 2000);
        long overlayMinTime = settings.getLong("com.obsatro.navui.setting.route_planning_overlay_min_time_ms", 1000);
        TripPlanningController planningStateSource = new TripPlanningController(noOverlayMinTime, noOverlayMaxTime, overlayMinTime, presenter.planningStateListener);
        // Everything tracked in reorderHelper is released together when releaseTasks executes it.
        presenter.reorderHelper.track(planningStateSource);
        presenter.reorderWaypointsPlanningStateSource = planningStateSource;


        presenter.reorderHelper.track(stateSource);
        presenter.routeStateSource = stateSource;

        // The presenter gets its own position and route planning tasks from the task kit, separate
        // from the services fetched above. Each listener setup is followed by tracking a
        // PositionTaskRunner numbered 0 to 3.
        CurrentPositionTask positionTask = (CurrentPositionTask) presenter.appContext.getTaskKit().newTask(CurrentPositionTask.class);
        positionTask.addPositionChangeListener(presenter.currentPositionListener);
        presenter.currentPositionTask = positionTask;
        presenter.reorderHelper.track(new PositionTaskRunner(0, presenter));

        Releasable planningTask = (Releasable) presenter.appContext.getTaskKit().newTask(RoutePlanningTask.class);
        presenter.reorderHelper.track(planningTask);
        // The same task is tracked as a Releasable and used as a RoutePlanningTask; the planning
        // state source listens both to its modifications and to its option changes.
        RoutePlanningTask reorderPlanningTask = presenter.routePlanningTask = (RoutePlanningTask) planningTask;
        reorderPlanningTask.addModifyListener(presenter.reorderWaypointsPlanningStateSource);
        presenter.reorderHelper.track(new PositionTaskRunner(1, presenter));
        presenter.routePlanningTask.addOptionsListener(presenter.reorderWaypointsPlanningStateSource);
        presenter.reorderHelper.track(new PositionTaskRunner(2, presenter));

        ((MapInputControl) presenter.mapRenderer.getGestureHandler()).addMapItemSelectionListener2(presenter);
        presenter.reorderHelper.track(new PositionTaskRunner(3, presenter));
        presenter.refreshRoute();

        // Follow changes of the route source until the presenter is released
        final ReorderWaypointsController routeChangeTarget = presenter;
        // The method reference is kept in a variable so that the exact listener added here is the
        // one ListenerUnregister later removes.
        StateHolder.StateListener stateChangeAdapter = routeChangeTarget::onRouteStateChange;
        stateSource.listeners.add(stateChangeAdapter);
        presenter.reorderHelper.track(new ListenerUnregister(stateSource, stateChangeAdapter));

        // Unless the mode is interactive, the current controller mode is saved in
        // presenter.routeType before the camera switches to the remaining-route overview;
        // releaseTasks enters the saved mode again.
        NavigationMode mode = (NavigationMode) screenModeStateSource.value;
        if (mode != NavigationMode.INTERACTIVE) {
            MapController cameraControl = presenter.mapRenderer.getMapController();
            presenter.routeType = cameraControl.getMode();
            presenter.mapRenderer.getMapController().enterMode(MapController.MapMode.OVERVIEW_MODE_REMAINING_ROUTE);
        }
    }

    @Override
    public void releaseTasks() {
        boolean debugUi = DebugFlags.DEBUG_UI;
        // Planning is cancelled before reorderHelper releases the tasks and listeners tracked in
        // prepareTaskContext.
        presenter.cancelPlanning(false);
        presenter.reorderHelper.execute();
        // The reordered locations are kept as persistent strings before the lists are emptied;
        // with no selected locations, any earlier pendingLocationIds is left unchanged.
        if (!presenter.selectedLocations.isEmpty()) {
            presenter.pendingLocationIds = new ArrayList<>(presenter.selectedLocations.size());
            for (Location2 location : presenter.selectedLocations) {
                presenter.pendingLocationIds.add(location.toPersistentString());
            }
        }
        // Both location lists are released through NavTextUtils.releaseAll and then cleared, so
        // the presenter holds no released locations afterwards.
        List<Location2> initialLocations = presenter.originalLocations;
        NavTextUtils.releaseAll(initialLocations);
        initialLocations.clear();
        List<Location2> reorderedLocations = presenter.selectedLocations;
        NavTextUtils.releaseAll(reorderedLocations);
        reorderedLocations.clear();
        presenter.clearWaypointMapItems();
        presenter.mapRenderer.getMapController().enterMode(presenter.routeType);

        MapViewComponent.MapViewHolder mapSession = mapContext.mapSession;
        RouteTask currentRoute = currentRouteTask.getRouteData();
        // The current route is shown again only when saveRouteOnExit is set, a route exists, and
        // either the route is active or no proposed-route summary exists for the origin tag.
        if (saveRouteOnExit && currentRoute != null && (hasActiveRoute || proposedRoutePlanningTask.getRouteSummary(ScreenUtilKt.getOriginTag(host)) == null)) {
            ((MapLayerController) mapSession.getTrafficFlow()).setRouteVisibility3(currentRoute, true);
        }

        // This call needs currentPositionTask, which is set to null just below.
        releaseMapScreenControllers(currentPositionTask);

        // Each service is executed and then its field is set to null; the checks skip services
        // that are already null.
        if (currentRouteTask != null) {
            currentRouteTask.execute();
            currentRouteTask = null;
        }
        if (currentPositionTask != null) {
            currentPositionTask.execute();
            currentPositionTask = null;
        }
        if (routePlanningTask != null) {
            routePlanningTask.execute();
            routePlanningTask = null;
        }
        if (proposedRoutePlanningTask != null) {
            proposedRoutePlanningTask.execute();
            proposedRoutePlanningTask = null;
        }
        // Disposing the state source and setting it to null makes the next prepareTaskContext
        // build a new one.
        if (screenModeStateSource != null) {
            screenModeStateSource.disposables.execute();
            screenModeStateSource = null;
        }
    }

    /**
     * Leaves for the home screen through the task context bus or, when startHomeAfterReordering is
     * false, refreshes this screen instead.
     */
    public void goHome() {
        if (startHomeAfterReordering) {
            // The intent action is the home screen class's simple name, and the intent carries the
            // NO_HISTORY flag and a true ResetCameraFocus extra.
            Intent homeIntent = new Intent(HomeScreen.class.getSimpleName());
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            homeIntent.putExtra("ResetCameraFocus", true);
            getTaskContextBus().startIntent(homeIntent);
        } else {
            refresh();
        }
    }

    @Override
    public Rect getVisibleBounds() {
        return viewableArea;
    }

    @Override
    public void getStorage() {
        super.getStorage();
        // After the base call, the loaded event is recorded only while action logging is enabled.
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.WAYPOINT_REORDERINGSCREEN_LOADED);
        }
    }

    @Override
    public void onDestroy() {
        // The routes layer's visual state is updated with true on the presenter's default map
        // before the marker layer is emptied.
        presenter.defaultMap.updateVisualState2(MapLayer.ROUTES, true);
        // The presenter's own marker layer (waypoint markers and selection lines) is emptied.
        presenter.mapItemFactory.clear();
        // Releases the recentre presenter tracked in createView before the base class is
        // destroyed.
        disposables.execute();
        super.onDestroy();
    }

    @Override
    public void onPauseScreen() {
        super.onPauseScreen();
        // When the screen was opened to clear the route on exit and planDestroyed is still false,
        // the DestroyCurrentPlan action is resolved through the host; isEnabled is called on the
        // item and its result is ignored.
        if (clearRouteOnButtonClick && !planDestroyed) {
            host.resolveItem(Uri.parse("action://DestroyCurrentPlan")).isEnabled();
        }
    }

}
