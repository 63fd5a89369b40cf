/*
 * Runs the map screen where the user gathers waypoints and asks the route planning task for a
 * winding route, showing its distance, time and a ride button once a result arrives. createView
 * builds the view model, the filters that map the base controller's keys onto the view's
 * attributes, and the progress dialog builder; prepareTaskContext then gets the route, position,
 * planning and storage tasks, registers this screen as their listener and restores saved
 * waypoints. Map taps, the context popup and menu listeners add or drop entries in
 * selectedLocations and call planThrillingRoute or planThrillingRouteWithWaypoints, which ends in
 * recalculateRoute. The planning callbacks show and dismiss the dialog, and onResult fills the
 * ride summary and draws the route. selectedLocations and markerItems are parallel lists matched
 * by index, and flags such as routePlanned, rideRequested and editingThrill, shared by the
 * handlers, decide which path each callback takes.
 */
package app.screens;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.FindThrillingRouteScreen;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.action.StartShowNorteFenTypeScreenAction;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.location.LocationStorageTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;
import com.obsatro.navui.viewkit.NavFindThrillingRouteView;

import app.core.Location2;
import app.core.TaskContext;
import app.search3.LocationStorageHelper;
import app.core.value.PositionSample;
import app.core.value.RoutePlanner;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.core.value.TripStatus;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import d.a.a.route.menu.MenuListener;
import app.map.v2.MapInputControl;
import app.map.v2.MapLayerController;
import app.mapview.GestureDispatcher;
import app.mapview.MapController;
import app.mapview.MapGestures;
import app.mapview.MapViewComponent;
import app.mapview.TrafficFlowSource;
import app.route.overlay.MapItem;
import app.route.overlay.MapItemOverlay;
import app.route.overlay.MarkerItem;
import app.route.overlay.MarkerLayer;
import app.navview.AsrListener;
import app.route.plan.RouteSummary;
import app.map.defaultmap.MapElement;
import app.nav.ui.IntPairState;
import app.nav.ui.MapPopupType;
import app.nav.ui.MapContextPopupController.PopupFlags;
import app.nav.ui.RouteCallbacks;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.reporting.SuggestionController;
import app.dialog.Dialog;
import app.dialog.DialogBuilder;
import app.text.quantity.QuantityDescriptor;
import app.screen.NavUtils;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DistanceFormatter;
import app.util.DistanceUnitFormatter;
import app.util.Margins2;
import app.text.ClickListener;
import app.text.IndexChangeListener;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

/**
 * Plan thrilling route screen.
 */
public class FindThrillingRouteScreen2 extends MapScreenController implements FindThrillingRouteScreen,
        RoutePlanningTask.RouteModifyListener, PreferenceStore.PreferenceChangeListener,
        CurrentPositionTask.SnapshotListener, CurrentRouteTask.RouteResultListener,
        MapElement.MapElementLocationListener, RoutePlanningTask.RouteOptionsListener,
        RouteObjectNotifier.NotificationCallback {

    /**
     * Namespace passed to the system port in the constructor to get settingsStore, the store that
     * every key below is read from or written to.
     */
    private static final String SETTINGS_NAMESPACE = "com.obsatro.navui.settings";

    /**
     * Key of the distance unit setting; the screen listens to it from createView until execute,
     * and onSettingChanged reads it to choose distanceFormatterType.
     */
    private static final String SETTING_DISTANCE = "com.obsatro.navui.setting.Distance";

    /**
     * Holds the chosen windiness Effort as its ordinal in string form; EnumSettingListener writes
     * it, while createView and planThrillingRouteWithWaypoints read it and fall back to MEDIUM
     * when it is absent.
     */
    private static final String KEY_THRILL_CURRENT_TRIP_WINDINESS = "com.obsatro.setting.thriling.route.current.windiness.level";

    /**
     * Holds the chosen hilliness Preference as an ordinal string; it is used only when
     * slopeDataPresent is true, and IGNORE is the fallback.
     */
    private static final String KEY_THRILL_CURRENT_TRIP_HILLINESS = "com.obsatro.setting.thriling.route.current.hilliness.level";

    /**
     * Bundle key for routePlanned; restoreState2 writes it and restoreSavedState reads it back.
     */
    private static final String SIG_THRILL_PLANNED = "com.obsatro.navui.sigappkit.SigFindThrillingRouteScreen.THRILL_PLANNED";

    /**
     * Bundle key for reorderScreenOnExit, saved and restored together with routePlanned.
     */
    private static final String SIG_REORDERSCREEN_ON_EXIT = "com.obsatro.navui.sigappkit.SigFindThrillingRouteScreen.REORDERSCREEN_ON_EXIT";

    /**
     * Bundle key for the string array made by Location2.toPersistentString, one entry per
     * waypoint, kept in list order.
     */
    private static final String SIG_SELECTED_LOCATIONS = "com.obsatro.navui.sigappkit.SigFindThrillingRouteScreen.SELECTED_LOCATIONS";

    /**
     * Bundle key for previousRoadTypes; an EnumSet is Serializable, so it goes in through
     * putSerializable.
     */
    private static final String SIG_PREVIOUS_ROAD_TYPES = "com.obsatro.navui.sigappkit.SigFindThrillingRouteScreen.PREVIOUS_ROAD_TYPES";

    /**
     * Argument whose value is a storage key; createView turns it into pendingLocation through
     * host.getStorage().getTask.
     */
    private static final String EXTRA_LOCATION = "navui-appscreen-location";

    /**
     * Argument holding "true" or "false" as text; when present, it replaces routePlanned after the
     * saved state has been restored.
     */
    private static final String KEY_PLANNED = "planned";

    /**
     * Argument holding text that Boolean.valueOf parses into slopeDataPresent, which turns the
     * hilliness controls on.
     */
    private static final String KEY_SLOPE_DATA = "slope.data.present";

    /**
     * Extra set to true on the intent that the ride button sends to the home screen.
     */
    private static final String EXTRA_IGNORE_NEXT_ROUTE_OBJECT_NOTIFICATION = "navui-appscreen-ignore-next-route-object-notification";

    /**
     * Value pair handed to the MapScreenController constructor; it is built once in the static
     * block below.
     */
    public static final RouteCallbacks.RouteValues DEFAULT_PAIR;

    /**
     * Popup flag set handed to the MapScreenController constructor along with DEFAULT_PAIR.
     */
    public static final PopupFlags DEFAULT_POPUP_FLAGS;

    static {
        // Both constants are filled in here, before any instance exists, so every screen shares
        // the same two objects.
        final IntPairState pair = new IntPairState();
        pair.firstValue = 2;
        pair.secondValue = 4;
        DEFAULT_PAIR = pair;
        final PopupFlags flags = new PopupFlags();
        flags.homeFlag = 1;
        flags.workFlag = 1;
        flags.favoriteFlag = 1;
        flags.locationFlag = 1;
        flags.destinationFlag = 3;
        flags.routeViaFlag = 3;
        flags.clickListenerFlag = 0;
        flags.defaultFlag = 1;
        DEFAULT_POPUP_FLAGS = flags;
    }

    /**
     * Built at the end of prepareTaskContext with this screen as its callback, so shouldNotify
     * gets called from there on; releaseTasks releases it.
     */
    public RouteObjectNotifier appScreen;

    /**
     * Each task field is fetched in prepareTaskContext and nulled in releaseTasks;
     * planThrillingRouteWithWaypoints and resetPlanning use this one without a null check, so they
     * depend on prepareTaskContext having run first.
     */
    public RoutePlanningTask routePlanningTask;

    /**
     * Map layer that holds the waypoint and destination markers; null means there is no layer, and
     * it is created on demand and dropped by clearMarkerLayer.
     */
    public MarkerLayer markerLayer;

    public CurrentRouteTask currentRouteTask;

    public UpdateRouteTask updateRouteTask;

    public CurrentPositionTask currentPositionTask;

    public LocationStorageTask locationStorageTask;

    /**
     * Waypoints in route order; this screen owns each entry, adds copies, and releases them
     * through clearSelectedLocations or when one is removed.
     */
    public final List<Location2> selectedLocations = new ArrayList<>();

    /**
     * One waypoint marker per selectedLocations entry at the same index; rebuildMarkerLayer reads
     * it by that index, so createWaypointMarkers has to run again after the list changes size.
     */
    public List<MarkerItem> markerItems;

    /**
     * Latest status from onLocationReady; its source kind goes into the distance formatter choice.
     */
    public TripStatus tripStatus;

    public NavFindThrillingRouteView routeView;

    /**
     * The view's model; execute sets it to null, and updateRouteInfo and clearContextualMenuState
     * dereference it, so neither may run after execute.
     */
    public Model<NavFindThrillingRouteView.FindThrillingRouteAttribute> routeModel;

    /**
     * Progress dialog shown while a route is planned; null when none is showing.
     */
    public Dialog planningDialog;

    /**
     * Persistent location strings waiting to be resolved through host storage in
     * prepareTaskContext, which nulls the field after reading it.
     */
    public String[] savedLocationIds;

    /**
     * Copy of the first location the storage task loaded; it is passed as the first argument of
     * recalculateRoute, and planThrillingRoute falls back to it when there is no route info.
     */
    public Location2 lastLocation;

    /**
     * Set whenever a recalculation is requested and cleared only by resetPlanning; it also enables
     * the order-stops item and decides several branches in onResult and onPauseScreen.
     */
    public boolean routePlanned;

    /**
     * Within this class it is only read, in prepareTaskContext and onPauseScreen, and cleared by
     * resetPlanning.
     */
    public boolean windingRequested;

    /**
     * Taken from the arguments; when false, the hilliness controls stay hidden and hilliness is
     * always IGNORE.
     */
    public boolean slopeDataPresent;

    /**
     * Built in createView as non-cancelable with a fixed message; onRemoved builds a new dialog
     * from it each time.
     */
    public DialogBuilder dialogBuilder;

    /**
     * When true, onResult keeps updating the ride summary even after a ride request or when
     * routePlanned is false.
     */
    public boolean reorderScreenOnExit;

    public ContextualMenuController contextualMenuController;

    public FilterModel<BaseScreen.ModelSlot, NavFindThrillingRouteView.FindThrillingRouteAttribute> contextualMenuFilter;

    /**
     * Stays null until a distance unit is read; updateRouteInfo passes it to DistanceFormatter as
     * is.
     */
    public DistanceFormatter.DistanceFormatterType distanceFormatterType = null;

    public SettingsConstants.DistanceUnit distanceUnit;

    /**
     * True while a user edit is being replanned; it stops map taps from adding waypoints, and
     * onResult with non-null data or resetPlanning clears it.
     */
    public boolean editingThrill;

    /**
     * Road types from the last shouldNotify call; it starts empty and must never be null when
     * shouldNotify runs.
     */
    public EnumSet<PositionSample.RoadType> previousRoadTypes = EnumSet.noneOf(PositionSample.RoadType.class);

    public FilterModel<MapScreenController.MapContextKey, NavFindThrillingRouteView.FindThrillingRouteAttribute> mapContextFilter;

    /**
     * An on-route result that onResult hid on the map; releaseTasks makes it visible again unless
     * the ride button cleared it.
     */
    public RouteTask activeRoute;

    public final PreferenceStore settingsStore;

    /**
     * End location passed in the arguments; prepareTaskContext plans to it once, then releases it
     * and sets the field to null.
     */
    public Location2 pendingLocation;

    /**
     * Set by a scroll that did not just dismiss the contextual menu, and cleared by every other
     * gesture; the node listener adds a waypoint only while it is true.
     */
    public boolean singleTap = false;

    /**
     * The menu listeners below each hold this screen; onCreateDirectives2 and onUpdateDirectives2
     * attach them to menu items.
     */
    public final MenuListener deleteDestinationListener = new RouteChangeListener2(this);

    public final MenuListener setPlanDestinationListener = new ModelRefreshListener(this);

    public final MenuListener addWaypointListener = new MapLoadedListener(this);

    public final MenuListener contextualSetDestinationListener = new ThrillingRouteOpener(this);

    public final MenuListener reorderListener = new WaypointReorderingLauncher(this);

    /**
     * Attached to the skip-waypoint item; its code appears below as RouteObjectListener.
     */
    public final MenuListener skipWaypointListener = new RouteObjectListener();

    /**
     * Set by onNorteFenTypeAction and reset in createView; while true, onPauseScreen leaves the
     * planning session and dialog alone.
     */
    public boolean avoidScreenShown;

    /**
     * Reset in createView; once set, by the ride button or by onPauseScreen, onResult clears the
     * summary instead of showing it, unless reorderScreenOnExit is set.
     */
    public boolean rideRequested;

    /**
     * Zoom, tilt, rotate, double tap and fling all hide the contextual menu and clear singleTap; a
     * scroll is the only gesture that can arm singleTap.
     */
    public final MapGestures.MapGestureListener gestureListener = new MapGestures.MapGestureListener() {

        @Override
        public void onPan(final int x, final int y) {
        }

        @Override
        public void onZoom(final int dir, final int numSteps) {
            clearContextualMenuState(FindThrillingRouteScreen2.this);
        }

        @Override
        public void onTilt() {
            clearContextualMenuState(FindThrillingRouteScreen2.this);
        }

        @Override
        public void onRotate(final int x, final int y) {
            clearContextualMenuState(FindThrillingRouteScreen2.this);
        }

        @Override
        public void onScroll(final int x, final int y) {
            // The popup closes first; singleTap stays true only if no contextual menu was open, so
            // a scroll that just dismissed the menu does not arm a waypoint tap.
            mapContextController.close(true);
            final boolean isContextualMenu = routeModel.getBoolean(NavFindThrillingRouteView.FindThrillingRouteAttribute.CONTEXTUAL_MENU_VISIBILITY);
            singleTap = true;
            if (isContextualMenu) {
                singleTap = false;
                routeModel.putBoolean(NavFindThrillingRouteView.FindThrillingRouteAttribute.CONTEXTUAL_MENU_VISIBILITY, false);
            }
        }

        @Override
        public void onDoubleTap() {
            clearContextualMenuState(FindThrillingRouteScreen2.this);
        }

        @Override
        public void onFling(final int dir, final int speed) {
            clearContextualMenuState(FindThrillingRouteScreen2.this);
        }

        @Override
        public void onGestureStart() {
            GestureDispatcher.dispatchScroll(this);
        }

        @Override
        public void onGestureEnd() {
            GestureDispatcher.dispatchTilt(this);
        }
    };

    public final MapGestures.NodeListener nodeListener = new MapGestures.NodeListener() {

        @Override
        public void onNodesChanged(final List<MapItem> nodes) {
            // Reads only the first node, so it expects a non-empty list; an empty one would throw
            // IndexOutOfBoundsException.
            final MapItem item = nodes.get(0);
            boolean isRouteObject = false;
            // instanceof already gives false for null, so the null test only makes that explicit.
            isRouteObject = item != null && item instanceof MapItemOverlay;
            // A route object becomes a waypoint only right after an armed scroll, and never while
            // an edit is being replanned.
            if (singleTap && isRouteObject && !editingThrill) {
                item.addListener(new MapItem.MapItemListener() {

                    @Override
                    public void onItemChanged(final MapItem item, final Location2 location) {
                        // A location without a position is ignored, and so is any report that
                        // comes after releaseTasks has nulled routePlanningTask.
                        if (location != null && location.getPosition() != null && routePlanningTask != null) {
                            // A copy goes into the list so that the list owns it and can release
                            // it later without touching the item's own location.
                            selectedLocations.add(location.copy());
                            planThrillingRoute();
                        }
                        // The item is activated whether or not a waypoint was added.
                        item.activate();
                    }
                });
            }
        }
    };

    public final LocationStorageTask.LocationListener2 locationListener = new LocationStorageTask.LocationListener2() {

        @Override
        public void onChanged(final boolean completeChange, final Location2 location) {
            LocationStorageHelper.onLocationFound(this, completeChange, location);
        }

        @Override
        public void onComplete() {
            LocationStorageHelper.onLocationFailed(this);
        }

        // Only the first loaded location is used: its copy becomes lastLocation and gets a
        // destination marker; an empty list changes nothing.
        @Override
        public void onLocationsLoaded(final List<Location2> locations) {
            if (!locations.isEmpty()) {
                lastLocation = locations.get(0).copy();
                showDestinationMarker(lastLocation);
            }
        }
    };

    /**
     * Filled by onRangeChanged and returned as is by getVisibleBounds, so callers see later
     * updates.
     */
    public final Rect visibleBounds = new Rect();

    /**
     * Turns an index chosen in the view into an enum constant and saves its ordinal as a string
     * under key, then replans if a route is planned and running.
     */
    public final class EnumSettingListener<T extends Enum<T>> implements IndexChangeListener {

        public final String key;

        public final Class<T> enumType;

        public EnumSettingListener(final String key, final Class<T> enumType) {
            this.key = key;
            this.enumType = enumType;
        }

        @Override
        public void onIndexChanged(final int i) {
            // getEnumConstants returns the constants in declaration order, so
            // constants[i].ordinal() equals i; choosing index 2 stores "2", which the getters read
            // back as that same constant.
            final T[] constants = enumType.getEnumConstants();
            try {
                settingsStore.putString(key, String.valueOf(constants[i].ordinal()));
            } catch (ArrayIndexOutOfBoundsException e) {
                // an index outside the enum's range leaves the setting unchanged
            }
            // This replan happens even when the index was out of range and nothing was stored.
            if (routePlanned && currentRouteTask != null && currentRouteTask.isRunning()) {
                planThrillingRoute();
            }
        }
    }

    /**
     * Despite its name, it writes the screen's state into the bundle; waypoints are stored as
     * persistent strings and then released, so prepareTaskContext has to resolve them again from
     * host storage.
     */
    @Override
    @Deprecated
    public void restoreState2(final Bundle state) {
        state.putBoolean(SIG_THRILL_PLANNED, routePlanned);
        state.putBoolean(SIG_REORDERSCREEN_ON_EXIT, reorderScreenOnExit);
        if (!selectedLocations.isEmpty()) {
            // The array is kept in the field too; three waypoints give three strings in the same
            // order. With no waypoints the key is not written, and it later reads back as null.
            savedLocationIds = new String[selectedLocations.size()];
            for (int i = 0; i < selectedLocations.size(); i++) {
                savedLocationIds[i] = selectedLocations.get(i).toPersistentString();
            }
            state.putStringArray(SIG_SELECTED_LOCATIONS, savedLocationIds);
        }
        state.putSerializable(SIG_PREVIOUS_ROAD_TYPES, previousRoadTypes);
        // The strings are captured first, so clearing and releasing the live list here loses
        // nothing that was saved.
        clearSelectedLocations();
        super.restoreState2(state);
    }

    @Override
    public void restoreState(final Bundle state) {
        // The base class restores its own state first, then the fields this screen saved.
        super.restoreState(state);
        restoreSavedState(state);
    }

    /**
     * Calls onSettingChanged once so distanceUnit and distanceFormatterType are set from the
     * start; currentRouteTask is still null at this point, so no summary update happens.
     */
    public FindThrillingRouteScreen2(final AppContext appContext) {
        super(appContext, DEFAULT_PAIR, DEFAULT_POPUP_FLAGS, MapPopupType.MAP_CONTEXT_POPUP);
        settingsStore = appContext.getSystemPort().getSettings(SETTINGS_NAMESPACE);
        onSettingChanged(settingsStore, SETTING_DISTANCE);
    }

    @Override
    public void prepareTaskContext(final TaskContext taskContext) {
        // All four listeners are registered right after each task is fetched, so results that
        // arrive during the rest of this setup already reach this screen.
        final TaskContext storage = host.getStorage();
        currentRouteTask = storage.getService(CurrentRouteTask.class);
        currentRouteTask.addRouteListener(this);
        updateRouteTask = storage.getService(UpdateRouteTask.class);
        currentPositionTask = storage.getService(CurrentPositionTask.class);
        currentPositionTask.addSnapshotListener(this);
        routePlanningTask = storage.getService(RoutePlanningTask.class);
        routePlanningTask.addModifyListener(this);
        routePlanningTask.addOptionsListener(this);

        locationStorageTask = storage.getService(LocationStorageTask.class);

        // The popup flag and map session are used only after initControllers has been given the
        // two tasks.
        initControllers(currentRouteTask, currentPositionTask);
        mapContextController.popupEnabled = true;
        final MapViewComponent.MapViewHolder mapSession = mapContext.mapSession;
        final MapController mapController = mapSession.getMapController();
        // Switches to free mode, unless it is already set, so the user can move the map to pick
        // points.
        if (mapController.getMode() != MapController.MapMode.FREE) {
            mapController.enterMode(MapController.MapMode.FREE);
        }
        mapContext.clearStartPin();
        mapContext.setRouteOverviewEnabled(false);
        ((MapInputControl) mapSession.getGestureHandler()).addMapItemSelectionListener2(nodeListener);
        ((MapInputControl) mapSession.getGestureHandler()).addMapGestureListener2(gestureListener);

        locationStorageTask.addLocationListener(locationListener);

        // Saved waypoints are resolved in order; markers are created for them, but only the
        // branches below add those markers to a layer.
        if (savedLocationIds != null) {
            final TaskContext taskStorage = host.getStorage();
            for (final String savedLocationId : savedLocationIds) {
                final Location2 savedLocation = taskStorage.getTask(savedLocationId);
                selectedLocations.add(savedLocation);
            }
            savedLocationIds = null;
            if (!selectedLocations.isEmpty()) {
                createWaypointMarkers();
            }
        }
        // Takes contextualMenuFilter, which createView assigns.
        contextualMenuController = new ContextualMenuController(host, contextualMenuFilter, context);
        registerDirectiveAdapter(contextualMenuController);
        final boolean statusMain = currentRouteTask.isRunning();

        // A pending end location wins over everything else: if a route was already planned, its
        // via points are merged into the waypoint list before replanning to the new end.
        if (pendingLocation != null) {
            if (routePlanned) {
                final RouteRequest routeInfo = routePlanningTask.getRouteInfo();
                if (routeInfo != null) {
                    for (final Location2 alternative : routeInfo.getViaPoints()) {
                        selectedLocations.add(alternative.copy());
                    }
                    routeInfo.reset();
                }
            }
            // Marks the replan as an edit so taps cannot add waypoints until onResult clears the
            // flag.
            editingThrill = true;
            planThrillingRouteWithWaypoints(pendingLocation);
            // Whatever planThrillingRouteWithWaypoints kept, this screen's own reference is
            // released and cleared so the argument is used only once.
            pendingLocation.release();
            pendingLocation = null;
        } else if (statusMain) {
            if (routePlanned) {
                final RouteRequest routeInfo = routePlanningTask.getRouteInfo();
                if (routeInfo != null) {
                    if (windingRequested) {
                        //winding route request
                        if (routeInfo.getSettings().getRouteType() == RouteRequest.RouteOptions.RouteCriterion.WINDING) {
                            //and the requested route is actually winding
                            //draw the route
                            mapContext.setRouteVisibility2(currentRouteTask.getRouteData(), true);
                        }
                    } else {
                        for (final Location2 alternative : routeInfo.getViaPoints()) {
                            selectedLocations.add(alternative.copy());
                        }
                    }
                    // The markerLayer null test keeps a second layer from being built over one
                    // that already exists.
                    if (!selectedLocations.isEmpty() && markerLayer == null) {
                        createWaypointMarkers();
                        rebuildMarkerLayer();
                        showDestinationMarker(routeInfo.getEndLocation());
                    }
                    // Every RouteRequest this file gets from getRouteInfo or getRouteOptions is
                    // reset once it has been read.
                    routeInfo.reset();
                }
            }
        } else if (routePlanned) {
            // Nothing is running but a plan existed: only the restored waypoint markers are
            // redrawn.
            if (!selectedLocations.isEmpty() && markerLayer == null) {
                createWaypointMarkers();
                rebuildMarkerLayer();
            }
        } else {
            // With no running route and no earlier plan, the screen still marks itself as planned.
            routePlanned = true;
        }
        appScreen = new RouteObjectNotifier(host, this);
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Both flags are reset each time the view is created, so a returning screen can cancel
        // planning again on pause.
        avoidScreenShown = false;
        rideRequested = false;
        // Listens only to the distance key; execute removes this registration.
        settingsStore.addListener(this, SETTING_DISTANCE);
        attachContext(container.getContext(), savedInstanceState);
        // Restores here as well as in restoreState; the arguments read next can then override
        // routePlanned and slopeDataPresent.
        restoreSavedState(savedInstanceState);

        final Bundle fromHub = getArguments();
        if (fromHub != null) {
            final String locationkey = fromHub.getString(EXTRA_LOCATION);
            if (locationkey != null) {
                pendingLocation = host.getStorage().getTask(locationkey);
            }
            String extra = fromHub.getString(KEY_PLANNED);
            if (extra != null) {
                // Boolean.valueOf yields true only for "true" in any letter case; any other text
                // yields false.
                routePlanned = Boolean.valueOf(extra);
            }
            extra = fromHub.getString(KEY_SLOPE_DATA);
            if (extra != null) {
                slopeDataPresent = Boolean.valueOf(extra);
            }
        }
        routeView = host.getTrafficPort().createWidget(NavFindThrillingRouteView.class, container.getContext(), null);
        routeModel = routeView.getModel();
        // Removed again in execute before the model reference is dropped.
        routeModel.addModelCallback(NavFindThrillingRouteView.FindThrillingRouteAttribute.MAP_VIEWABLE_AREA_LISTENER, this);
        routeModel.putString(NavFindThrillingRouteView.FindThrillingRouteAttribute.TITLE_TEXT, context.getString(R.string.navui_add_stops));
        // The ride button stays disabled until updateRouteInfo receives a route with non-zero
        // distance and time.
        routeModel.putBoolean(NavFindThrillingRouteView.FindThrillingRouteAttribute.RIDE_BUTTON_ENABLED, false);
        final RouteRequest.RouteOptions.Effort storedWindiness = NavUtils.getEnumSettingOrNull(settingsStore, KEY_THRILL_CURRENT_TRIP_WINDINESS, RouteRequest.RouteOptions.Effort.class);
        // The view's index is the enum ordinal, the reverse of what EnumSettingListener stores;
        // with nothing stored, MEDIUM's ordinal is selected.
        final RouteRequest.RouteOptions.Effort windiness = storedWindiness == null ? RouteRequest.RouteOptions.Effort.MEDIUM : storedWindiness;
        routeModel.putInt(NavFindThrillingRouteView.FindThrillingRouteAttribute.WINDINESS_SELECTED_INDEX, windiness.ordinal());
        routeModel.addModelCallback(NavFindThrillingRouteView.FindThrillingRouteAttribute.WINDINESS_SELECTION_CHANGED_LISTENER, new EnumSettingListener<>(KEY_THRILL_CURRENT_TRIP_WINDINESS, RouteRequest.RouteOptions.Effort.class));
        // The hilliness selector and its listener are set up only when slope data is present, with
        // IGNORE as the default.
        if (slopeDataPresent) {
            final RouteRequest.RouteOptions.Preference storedHilliness = NavUtils.getEnumSettingOrNull(settingsStore, KEY_THRILL_CURRENT_TRIP_HILLINESS, RouteRequest.RouteOptions.Preference.class);
            final RouteRequest.RouteOptions.Preference hilliness = storedHilliness == null ? RouteRequest.RouteOptions.Preference.IGNORE : storedHilliness;
            routeModel.putInt(NavFindThrillingRouteView.FindThrillingRouteAttribute.HILLINESS_SELECTED_INDEX, hilliness.ordinal());
            routeModel.addModelCallback(NavFindThrillingRouteView.FindThrillingRouteAttribute.HILLINESS_SELECTION_CHANGED_LISTENER, new EnumSettingListener<>(KEY_THRILL_CURRENT_TRIP_HILLINESS, RouteRequest.RouteOptions.Preference.class));
        }
        routeModel.putBoolean(NavFindThrillingRouteView.FindThrillingRouteAttribute.SET_HILLINESS_BUTTON_VISIBLE, slopeDataPresent);
        // The button text comes from a theme attribute, with the empty string as fallback.
        routeModel.putCharSequence(NavFindThrillingRouteView.FindThrillingRouteAttribute.RIDE_BUTTON_TEXT, NavUtils.getAttrStringOrDefault(context, R.attr.navui_product_planAThrillNavigateButtonString, ""));
        routeModel.addModelCallback(NavFindThrillingRouteView.FindThrillingRouteAttribute.RIDE_BUTTON_CLICK_LISTENER, new ClickListener() {

            @Override
            public void onClick(final View v) {
                // Set first so that onPauseScreen, triggered by the navigation below, does not
                // cancel planning, and onResult stops filling the summary.
                rideRequested = true;
                if (currentRouteTask != null && currentRouteTask.isRunning()) {
                    final RouteTask routeData = currentRouteTask.getRouteData();
                    if (routeData != null) {
                        // Clearing activeRoute keeps releaseTasks from making the hidden route
                        // visible again after it has been handed to updateRouteTask.
                        activeRoute = null;
                        updateRouteTask.setRouteData(routeData);
                    }
                }
                // The action string is the home screen's simple class name;
                // FLAG_ACTIVITY_NO_HISTORY is added, and the extra tells the target to skip one
                // route-object notification.
                final Intent r = new Intent(HomeScreen.class.getSimpleName());
                r.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                final Bundle extras = new Bundle(1);
                extras.putBoolean(EXTRA_IGNORE_NEXT_ROUTE_OBJECT_NOTIFICATION, true);
                r.putExtras(extras);
                forward(r);
                // Flagged after forward so the map camera sets itself up again on the next screen.
                mapContext.cameraController.initialCameraPending = true;
            }
        });
        routeModel.addModelCallback(NavFindThrillingRouteView.FindThrillingRouteAttribute.COMMAND_MENU_BUTTON_CLICK_LISTENER, new AsrListener() {

            @Override
            public void onPrimaryAction() {
                mapContextController.close(false);
            }
        });

        // Pairs each map-context key with the view attribute of the same name; setMapScreenModel
        // below hands this filter to the base controller.
        mapContextFilter = new FilterModel<MapScreenController.MapContextKey, NavFindThrillingRouteView.FindThrillingRouteAttribute>(routeModel, MapScreenController.MapContextKey.class);
        mapContextFilter.addFilter(MapScreenController.MapContextKey.ZOOM_LISTENER, NavFindThrillingRouteView.FindThrillingRouteAttribute.ZOOM_LISTENER);
        mapContextFilter.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_ACTIVE, NavFindThrillingRouteView.FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_ACTIVE);
        mapContextFilter.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_FOCUS_POINT, NavFindThrillingRouteView.FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_FOCUS_POINT);
        mapContextFilter.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, NavFindThrillingRouteView.FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_LABEL_TEXT);
        mapContextFilter.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, NavFindThrillingRouteView.FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_IMAGE_TYPE);
        mapContextFilter.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, NavFindThrillingRouteView.FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE);
        mapContextFilter.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT, NavFindThrillingRouteView.FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT);
        mapContextFilter.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE, NavFindThrillingRouteView.FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE);
        mapContextFilter.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_SUB_TIME_VALUE, NavFindThrillingRouteView.FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_SUB_TIME_VALUE);
        mapContextFilter.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_SUB_TIME_UNIT, NavFindThrillingRouteView.FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_SUB_TIME_UNIT);
        mapContextFilter.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE, NavFindThrillingRouteView.FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE);
        mapContextFilter.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT, NavFindThrillingRouteView.FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT);
        mapContextFilter.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_ACTION_BUTTONS, NavFindThrillingRouteView.FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_ACTION_BUTTONS);
        mapContextFilter.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER, NavFindThrillingRouteView.FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER);
        mapContextFilter.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_CLICK_LISTENER, NavFindThrillingRouteView.FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_CLICK_LISTENER);
        mapContextFilter.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER, NavFindThrillingRouteView.FindThrillingRouteAttribute.MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER);
        mapContextFilter.addFilter(MapScreenController.MapContextKey.MAP_SCALE_VALUE, NavFindThrillingRouteView.FindThrillingRouteAttribute.MAP_SCALE_VALUE);
        mapContextFilter.addFilter(MapScreenController.MapContextKey.MAP_SCALE_UNIT, NavFindThrillingRouteView.FindThrillingRouteAttribute.MAP_SCALE_UNIT);
        mapContextFilter.addFilter(MapScreenController.MapContextKey.MAP_SCALE_INDICATOR_LENGTH, NavFindThrillingRouteView.FindThrillingRouteAttribute.MAP_SCALE_INDICATOR_LENGTH);
        mapContextFilter.addFilter(MapScreenController.MapContextKey.MAP_SCALE_VIEW_VISIBILITY, NavFindThrillingRouteView.FindThrillingRouteAttribute.MAP_SCALE_VIEW_VISIBILITY);
        mapContextFilter.addFilter(MapScreenController.MapContextKey.NIGHT_MODE, NavFindThrillingRouteView.FindThrillingRouteAttribute.NIGHT_MODE);
        mapContextFilter.addFilter(MapScreenController.MapContextKey.ZOOM_BUTTONS_VISIBLE, NavFindThrillingRouteView.FindThrillingRouteAttribute.ZOOM_BUTTONS_VISIBLE);

        // The builder comes from the suggestion controller's snapshot; with setCancelable(false)
        // the user cannot dismiss the planning dialog.
        dialogBuilder = host.getSystemPort().getService(SuggestionController.class).getSnapshot();
        dialogBuilder.setCancelable(false).setMessage(context.getResources().getString(R.string.navui_finding_thrilling_route)).setShowProgressBar(false);
        setMapScreenModel(mapContextFilter);

        // Needs routeModel, so it is built only after the view exists.
        contextualMenuFilter = new FilterModel<BaseScreen.ModelSlot, NavFindThrillingRouteView.FindThrillingRouteAttribute>(routeModel, BaseScreen.ModelSlot.class);
        contextualMenuFilter.addFilter(BaseScreen.ModelSlot.CONTEXTUAL_MENU_LIST_ADAPTER, NavFindThrillingRouteView.FindThrillingRouteAttribute.CONTEXTUAL_MENU_LIST_ADAPTER);
        contextualMenuFilter.addFilter(BaseScreen.ModelSlot.CONTEXTUAL_MENU_LIST_CALLBACK, NavFindThrillingRouteView.FindThrillingRouteAttribute.CONTEXTUAL_MENU_LIST_CALLBACK);
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.FINDTHRILLINGROUTESCREEN_LOADED);
        }
        return routeView.getView();
    }

    /**
     * Disables every item that has any bit set in its low 28 flag bits, then turns on the items
     * this screen handles; the loop has to run first or it would switch them off again.
     */
    @Override
    public void onUpdateDirectives2(final Menu menu) {
        super.onUpdateDirectives2(menu);
        if (!menu.isEmpty()) {
            for (final MenuItem item : menu) {
                if ((item.getFlags() & 0x0FFFFFFF) != 0) {
                    item.setEnabled(false);
                }
            }
        }
        menu.getItemAt(R.id.navui_directive_add_plan_thrill_waypoint_id)
                .setEnabled(true);
        // The destination item is given its index, role and listener here, on every update, not in
        // onCreateDirectives2.
        menu.getItemAt(R.id.navui_directive_set_plan_thrill_destination_id)
                .setIndex(34013504)
                .setRole(MenuItem.ItemRole.NONE)
                .setListener(setPlanDestinationListener).setEnabled(true);
        menu.getItemAt(R.id.navui_directive_plan_thrill_contextual_menu_skip_waypoint_id)
                .setEnabled(true);
        menu.getItemAt(R.id.navui_directive_delete_destination_id)
                .setEnabled(true);
        // Stops can be reordered only once a route has been planned.
        menu.getItemAt(R.id.navui_directive_order_stops_id)
                .setEnabled(routePlanned)
                .setListener(reorderListener);
    }

    /**
     * Adds five items; only the add-waypoint item is PRIMARY, and each one gets its listener from
     * the fields above.
     */
    @Override
    public void onCreateDirectives2(final Menu menu) {
        super.onCreateDirectives2(menu);
        menu.addSimpleItem(MenuItem.ItemRole.NONE, R.id.navui_directive_order_stops_id, 0)
                .setSummary(context.getString(R.string.navui_order_stops))
                .setIconRes(NavUtils.resolveAttrResourceId(context, R.attr.navui_mapContextPopupReorderStopsIcon))
                .setIndex(2048)
                .setSubtitleRes(513)
                .setListener(reorderListener);
        menu.addSimpleItem(MenuItem.ItemRole.NONE, R.id.navui_directive_plan_thrill_contextual_menu_set_destination_id, 0)
                .setSummary(context.getResources().getString(R.string.navui_set_destination))
                .setIconRes(NavUtils.resolveAttrResourceId(context, R.attr.navui_mapContextPopupSetPlanThrillDestinationIcon)).setEnabled(true)
                .setListener(contextualSetDestinationListener);
        menu.addSimpleItem(MenuItem.ItemRole.NONE, R.id.navui_directive_plan_thrill_contextual_menu_skip_waypoint_id, 0)
                .setSummary(context.getResources().getString(R.string.navui_skip_waypoint)).setIconRes(NavUtils.resolveAttrResourceId(context, R.attr.navui_mapContextPopupCancelWayPoint))
                .setListener(skipWaypointListener).setSubtitleRes(1).setIndex(2048);
        menu.addSimpleItem(MenuItem.ItemRole.NONE, R.id.navui_directive_delete_destination_id, 0)
                .setSummary(context.getResources().getString(R.string.navui_delete_destination)).setIconRes(NavUtils.resolveAttrResourceId(context, R.attr.navui_mapContextPopupCancelWayPoint))
                .setListener(deleteDestinationListener).setSubtitleRes(1).setIndex(512);
        menu.addSimpleItem(MenuItem.ItemRole.PRIMARY, R.id.navui_directive_add_plan_thrill_waypoint_id, 0)
                .setTitle(context.getResources().getString(R.string.navui_add_location_short)).setIconRes(NavUtils.resolveAttrResourceId(context, R.attr.navui_mapContextPopupAddPlanThrillWaypointIcon)).setIndex(36110656)
                .setListener(addWaypointListener)
                .setEnabled(true);
    }

    /**
     * Tears down the view side: drops the model and settings listener, dismisses any dialog and
     * closes the popup; the tasks stay alive until releaseTasks.
     */
    @Override
    public void execute() {
        if (routeModel != null) {
            routeModel.removeModelCallback(NavFindThrillingRouteView.FindThrillingRouteAttribute.MAP_VIEWABLE_AREA_LISTENER, this);
            routeModel = null;
        }
        settingsStore.removeListener(this, SETTING_DISTANCE);
        cancelPlanningDialog();
        mapContextFilter = null;
        clearContext();
        mapContextController.close(true);
    }

    @Override
    public boolean isActive() {
        // Back press (ScreenNavigator.isActive) also cancels any planning session in progress.
        if (routePlanningTask != null) {
            routePlanningTask.cancelPlanningSession();
        }
        // The planning session is cancelled before the base class answers.
        return super.isActive();
    }

    /**
     * Clears markers and gesture listeners, shows activeRoute again, then removes each task's
     * listener before releasing the task; last come the owned locations, the menu controller's
     * route task and the notifier.
     */
    @Override
    public void releaseTasks() {
        clearMarkerLayer();
        final MapViewComponent.MapViewHolder mapSession = mapContext.mapSession;
        ((MapInputControl) mapSession.getGestureHandler()).removeMapItemSelectionListener2(nodeListener);
        ((MapInputControl) mapSession.getGestureHandler()).removeMapGestureListener2(gestureListener);
        if (activeRoute != null) {
            mapContext.setRouteVisibility2(activeRoute, true);
        }
        releaseMapScreenControllers(null);
        if (routePlanningTask != null) {
            routePlanningTask.removeModifyListener(this);
            routePlanningTask.removeOptionsListener(this);
            routePlanningTask.release();
            routePlanningTask = null;
        }
        if (currentRouteTask != null) {
            currentRouteTask.removeRouteListener(this);
            currentRouteTask.release();
            currentRouteTask = null;
        }
        if (updateRouteTask != null) {
            updateRouteTask.release();
            updateRouteTask = null;
        }
        if (currentPositionTask != null) {
            currentPositionTask.removeSnapshotListener(this);
            currentPositionTask.release();
            currentPositionTask = null;
        }
        if (locationStorageTask != null) {
            locationStorageTask.release();
            locationStorageTask = null;
        }
        if (pendingLocation != null) {
            pendingLocation.release();
            pendingLocation = null;
        }
        if (lastLocation != null) {
            lastLocation.release();
            lastLocation = null;
        }
        unregisterDirectiveAdapter(contextualMenuController);
        final ContextualMenuController menuAdapter = contextualMenuController;
        // Reaches into the menu controller's route task directly, so prepareTaskContext must have
        // created the controller.
        menuAdapter.currentRoute.removeRouteListener(menuAdapter.routeListener);
        menuAdapter.currentRoute.release();
        menuAdapter.currentRoute = null;
        contextualMenuController = null;
        appScreen.release();
    }

    /**
     * Unless the avoid screen is opening, it dismisses the dialog and cancels planning once; the
     * only unplanned case that is left alone is one where a winding route was requested.
     */
    @Override
    public void onPauseScreen() {
        if (!avoidScreenShown) {
            cancelPlanningDialog();
            if (!rideRequested) {
                if (routePlanned) {
                    // Setting rideRequested here keeps a later pause from cancelling a second
                    // time, and makes onResult clear the summary.
                    rideRequested = true;
                    if (routePlanningTask != null) {
                        routePlanningTask.cancelPlanningSession();
                    }
                } else if (!windingRequested) {
                    rideRequested = true;
                    if (routePlanningTask != null) {
                        routePlanningTask.cancelPlanningSession();
                    }
                }
            }
        }
        super.onPauseScreen();
    }

    /**
     * Called when planning starts: any old dialog is replaced by a fresh one from the builder, and
     * the ride summary is blanked until a result arrives.
     */
    @Override
    public void onRemoved(final RoutePlanner orig, final RoutePlanner.PlanningAction action) {
        cancelPlanningDialog();
        planningDialog = dialogBuilder.build();
        planningDialog.show();
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.THRILLING_ROUTE_PLANNING_STARTED);
        }
        scheduleUpdate();
        updateRouteInfo(null);
    }

    /**
     * Called while planning continues: only the dialog is dismissed and progress is logged.
     */
    @Override
    public void onInserted(final RoutePlanner result, final RoutePlanner.PlanningAction action) {
        if (planningDialog != null) {
            planningDialog.cancel();
            planningDialog = null;
        }
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.THRILLING_ROUTE_PLANNING_INPROGRESS);
        }

    }

    @Override
    public void onDestroy() {
        // Releases the waypoints before the base class is destroyed.
        clearSelectedLocations();
        super.onDestroy();
    }

    /**
     * If the route is on-route it is hidden and remembered; the summary stays blank when nothing
     * is planned or a ride was requested, unless reorderScreenOnExit is set. For example, with
     * routePlanned true, rideRequested false and a WINDING criterion, the summary is filled, the
     * waypoints are cleared, the map enters remaining-route overview and the route is drawn.
     */
    @Override
    public void onResult(final RouteTask routeData) {
        if (routeData != null && routeData.isOnRoute()) {
            mapContext.setRouteVisibility2(routeData, false);
            activeRoute = routeData;
        }
        if (!routePlanned || rideRequested) {
            if (!reorderScreenOnExit) {
                updateRouteInfo(null);
                return;
            }
        }
        updateRouteInfo(routeData);
        if (routeData != null) {
            cancelPlanningDialog();
            final RouteRequest settings = routeData.getRouteOptions();
            if (settings != null) {
                final MapViewComponent.MapViewHolder mapSession = mapContext.mapSession;
                final RouteRequest.RouteOptions.RouteCriterion routeType = settings.getSettings().getRouteType();
                if (routeType == RouteRequest.RouteOptions.RouteCriterion.WINDING) {
                    if (ActionStats.loggingEnabled) {
                        ActionStats.recordEvent(AnalyticsEvent.THRILLING_ROUTE_PLANNED);
                    }
                    // A winding result drops the waypoint markers and list; the loop below then
                    // refills the list from the result's alternatives.
                    clearMarkerLayer();
                    clearSelectedLocations();
                    mapContextController.close(false);
                    mapSession.getMapController().enterMode(MapController.MapMode.OVERVIEW_MODE_REMAINING_ROUTE);
                    mapContext.setRouteVisibility2(routeData, true);

                } else {
                    // A result that is not winding is hidden and the summary cleared again, even
                    // though it was just filled above.
                    mapContext.setRouteVisibility2(routeData, false);
                    updateRouteInfo(null);
                }

                for (final Location2 alternative : settings.getAlternatives()) {
                    selectedLocations.add(alternative.copy());
                }
                settings.reset();

            }
            scheduleUpdate();
            // An edit is finished only when a non-null result arrives; a null result just
            // dismisses the dialog.
            editingThrill = false;
        } else {
            cancelPlanningDialog();
        }
    }

    @Override
    public Rect getVisibleBounds() {
        return visibleBounds;
    }

    @Override
    public void onRangeChanged(int left, int bottom, int right, int top, Margins2<Integer> insets) {
        super.onRangeChanged(left, bottom, right, top, insets);
        // The callback gives left, bottom, right, top, but Rect.set takes left, top, right,
        // bottom, so the arguments are reordered here.
        visibleBounds.set(left, top, right, bottom);
    }

    @Override
    public void onAvoidChanged(final int permission, final EnumSet<PositionSample.RoadType> types) {
        // Any change to avoided road types throws away the whole plan and its waypoints.
        resetPlanning();
    }

    @Override
    public void onAvoid(final RouteTask routeData, final EnumSet<PositionSample.RoadType> types) {
    }

    @Override
    public void onLocationChanged(final MapElement mapElement, final Location2 location) {
        // A location from the context popup becomes the route's end point; a null one releases the
        // element instead, and the popup closes in both cases.
        if (location != null) {
            planThrillingRouteWithWaypoints(location);
        } else {
            mapElement.release();
        }
        mapContextController.close(true);
    }

    @Override
    public ScreenMode getScreenMode() {
        return ScreenMode.SECONDARY;
    }

    /**
     * Replaces the layer with a new one holding one waypoint marker per location, matched by
     * index; markerItems must have at least selectedLocations.size() entries, and callers add the
     * destination marker afterwards.
     */
    public final void rebuildMarkerLayer() {
        clearMarkerLayer();
        markerLayer = mapContext.mapSession.getTrafficFlow().createFlow(false);
        for (int i = 0; i < selectedLocations.size(); i++) {
            markerLayer.addMarker(selectedLocations.get(i).getCoordinate(), markerItems.get(i), false);
        }

    }

    /**
     * Creates the layer if needed even when location is null, so later markers have somewhere to
     * go.
     */
    public final void showDestinationMarker(final Location2 location) {
        if (markerLayer == null) {
            markerLayer = mapContext.mapSession.getTrafficFlow().createFlow(false);
        }
        if (location != null) {
            markerLayer.addMarker(location.getCoordinate(), ((MapLayerController) mapContext.mapSession.getTrafficFlow()).createCustomMarker(MarkerItem.MarkerIcon.SELECTED_DESTINATIONPOINT, true), false);
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.FINDTHRILLINGROUTESCREEN_DESTINATION_ICON_SHOWN);
            }
        }
    }

    /**
     * Picks the end location: when a plan and route info exist, a copy of the route info's start;
     * otherwise lastLocation. Only the copy is released afterwards, because this screen still owns
     * lastLocation.
     */
    public final void planThrillingRoute() {
        boolean startChanged = false;
        final Location2 start;
        if (routePlanned) {
            final RouteRequest routeInfo = routePlanningTask.getRouteInfo();
            if (routeInfo != null) {
                start = routeInfo.getStartLocation().copy();
                startChanged = true;
                routeInfo.reset();
            } else {
                start = lastLocation;
            }
        } else {
            start = lastLocation;
        }
        planThrillingRouteWithWaypoints(start);
        if (startChanged) {
            start.release();
        }
    }

    /**
     * A null end location does nothing. Otherwise it blanks the summary, redraws the waypoint and
     * destination markers, reads windiness and hilliness with their defaults, and asks for a route
     * from lastLocation through the waypoints to endLocation.
     */
    public final void planThrillingRouteWithWaypoints(final Location2 endLocation) {
        if (endLocation == null) {
            return;
        }
        updateRouteInfo(null);
        if (!selectedLocations.isEmpty()) {
            if (markerLayer == null) {
                markerLayer = mapContext.mapSession.getTrafficFlow().createFlow(false);
            }
            if (!selectedLocations.isEmpty()) {
                createWaypointMarkers();
                rebuildMarkerLayer();
                showDestinationMarker(endLocation);
            }
        }
        final RouteRequest.RouteOptions.Effort storedWindiness = NavUtils.getEnumSettingOrNull(settingsStore, KEY_THRILL_CURRENT_TRIP_WINDINESS, RouteRequest.RouteOptions.Effort.class);
        final RouteRequest.RouteOptions.Effort windiness = storedWindiness == null ? RouteRequest.RouteOptions.Effort.MEDIUM : storedWindiness;
        // Hilliness stays IGNORE unless slope data is present and a value is stored.
        RouteRequest.RouteOptions.Preference hilliness = RouteRequest.RouteOptions.Preference.IGNORE;
        if (slopeDataPresent) {
            RouteRequest.RouteOptions.Preference preference = NavUtils.getEnumSettingOrNull(settingsStore, KEY_THRILL_CURRENT_TRIP_HILLINESS, RouteRequest.RouteOptions.Preference.class);
            if (preference != null) {
                hilliness = preference;
            }
        }
        // Marked planned before the request, so callbacks fired during recalculateRoute already
        // see routePlanned as true.
        routePlanned = true;
        routePlanningTask.recalculateRoute(lastLocation, endLocation, selectedLocations, windiness, hilliness);
        // The popup is closed only when the push pin is on a visible pin layer.
        if (mapContext.pushPinLayer.isVisible() && mapContext.pushPinLayer.containsMarker(mapContext.pushPin)) {
            // close the map context popup
            mapContextController.close(true);
        }
    }

    /**
     * Releases the waypoints through NavTextUtils and empties both parallel lists; the marker
     * layer is left as it is.
     */
    public final void clearSelectedLocations() {
        if (!selectedLocations.isEmpty()) {
            NavTextUtils.deleteLocations(selectedLocations);
            selectedLocations.clear();
        }
        if (markerItems != null) {
            markerItems.clear();
        }
    }

    /**
     * For a route, it formats the guidance's distance and time and writes them only when both are
     * non-empty and not "0"; otherwise earlier values stay. Null blanks both values and disables
     * the ride button, but leaves the unit strings.
     */
    public final void updateRouteInfo(final RouteTask routeData) {
        if (routeData != null) {
            // Expects the route's guidance to be a RouteSummary; any other type would throw
            // ClassCastException.
            final RouteSummary summary = (RouteSummary) routeData.getGuidance();
            final int dist = summary.travelDistance;
            final QuantityDescriptor free = NavTextUtils.formatDurationSeconds(summary.travelTime);
            final String drivFreeTime = free.value.resolve(context);
            final String drivFreeTimeUnit = free.unit.resolve(context);

            // Formats with distanceFormatterType, which may still be null if no distance unit has
            // been read.
            final QuantityDescriptor distanceFormattedDescriptor = DistanceFormatter.describeDistanceNoSign(new DistanceUnitFormatter(), dist, distanceFormatterType, false, false);
            final String distance = distanceFormattedDescriptor.value.resolve(context);
            final String distanceUnit = distanceFormattedDescriptor.unit.resolve(context);

            if (!TextUtils.isEmpty(distance) && !distance.equals("0") && !TextUtils.isEmpty(drivFreeTime) && !drivFreeTime.equals("0")) {
                routeModel.putString(NavFindThrillingRouteView.FindThrillingRouteAttribute.RIDE_DISTANCE_VALUE, distance);
                routeModel.putString(NavFindThrillingRouteView.FindThrillingRouteAttribute.RIDE_DISTANCE_UNIT, distanceUnit);
                routeModel.putString(NavFindThrillingRouteView.FindThrillingRouteAttribute.RIDE_TIME_VALUE, drivFreeTime);
                routeModel.putString(NavFindThrillingRouteView.FindThrillingRouteAttribute.RIDE_TIME_UNIT, drivFreeTimeUnit);
                routeModel.putBoolean(NavFindThrillingRouteView.FindThrillingRouteAttribute.RIDE_BUTTON_ENABLED, true);
            }
        } else {
            routeModel.putString(NavFindThrillingRouteView.FindThrillingRouteAttribute.RIDE_DISTANCE_VALUE, "");
            routeModel.putString(NavFindThrillingRouteView.FindThrillingRouteAttribute.RIDE_TIME_VALUE, "");
            routeModel.putBoolean(NavFindThrillingRouteView.FindThrillingRouteAttribute.RIDE_BUTTON_ENABLED, false);
        }
    }

    /**
     * Safe to call repeatedly; a second call finds planningDialog null and does nothing.
     */
    public final void cancelPlanningDialog() {
        if (planningDialog != null) {
            planningDialog.cancel();
            planningDialog = null;
        }
    }

    public final void restoreSavedState(final Bundle state) {
        // A null bundle leaves every field unchanged.
        if (state != null) {
            // A missing key reads as false for both booleans and null for the arrays. A null
            // previousRoadTypes would then reach shouldNotify.
            routePlanned = state.getBoolean(SIG_THRILL_PLANNED);
            savedLocationIds = state.getStringArray(SIG_SELECTED_LOCATIONS);
            previousRoadTypes = (EnumSet<PositionSample.RoadType>) state.getSerializable(SIG_PREVIOUS_ROAD_TYPES);
            reorderScreenOnExit = state.getBoolean(SIG_REORDERSCREEN_ON_EXIT);
        }
    }

    @Override
    public void onNorteFenTypeAction(final StartShowNorteFenTypeScreenAction action) {
        // Marks the avoid screen as opening, so onPauseScreen keeps the plan, and asks the action
        // to show that screen.
        avoidScreenShown = true;
        action.setValue(StartShowNorteFenTypeScreenAction.avoidsScreenToBeShownKey, Boolean.TRUE);
    }

    @Override
    public void onSettingChanged(final PreferenceStore store, final String key) {
        // A missing or unreadable unit leaves the previous formatter type in place.
        distanceUnit = NavUtils.getEnumSettingOrNull(store, SETTING_DISTANCE, SettingsConstants.DistanceUnit.class);
        if (distanceUnit != null) {
            if (tripStatus != null) {
                distanceFormatterType = DistanceFormatter.DistanceFormatterType.fromUnits(distanceUnit, tripStatus.getSourceKind());
            } else {
                distanceFormatterType = DistanceFormatter.DistanceFormatterType.fromUnits(distanceUnit, null);
            }
        }
        // Refreshes the summary with the current route data; if there is no route data, this
        // blanks the summary.
        if (currentRouteTask != null) {
            updateRouteInfo(currentRouteTask.getRouteData());
        }
    }

    @Override
    public EnumSet<TrafficFlowSource.LayerSettings.MapLayer> computeVisibleLayers() {
        // Adds three layers on top of the base set.
        final EnumSet<TrafficFlowSource.LayerSettings.MapLayer> layers = super.computeVisibleLayers();
        layers.add(TrafficFlowSource.LayerSettings.MapLayer.ACTIVE_ROUTE);
        layers.add(TrafficFlowSource.LayerSettings.MapLayer.DEPARTURE_ICON);
        layers.add(TrafficFlowSource.LayerSettings.MapLayer.SAFETY_LOCATIONS);
        return layers;
    }

    @Override
    public boolean shouldNotify(final EnumSet<PositionSample.RoadType> old, final EnumSet<PositionSample.RoadType> roadTypes) {
        // No notification while nothing is planned; previousRoadTypes is not updated in that case.
        if (!routePlanned) {
            return false;
        }
        // True when roadTypes holds a type not seen last time: if the previous set is {A} and the
        // new one {A, B}, the result is true; a next call with {A} gives false, since {A, B}
        // contains A.
        final boolean isEqual = !previousRoadTypes.containsAll(roadTypes);
        previousRoadTypes = roadTypes;
        return isEqual;
    }

    /**
     * Calls update on the layer and then drops the reference, so the next marker call creates a
     * new layer.
     */
    public final void clearMarkerLayer() {
        if (markerLayer != null) {
            markerLayer.update();
            markerLayer = null;
        }
    }

    /**
     * Static so the anonymous gesture listener can pass its screen in; it needs routeModel, so it
     * fails after execute.
     */
    public static void clearContextualMenuState(final FindThrillingRouteScreen2 screen) {
        final boolean visibilty = screen.routeModel.getBoolean(NavFindThrillingRouteView.FindThrillingRouteAttribute.CONTEXTUAL_MENU_VISIBILITY);
        screen.singleTap = false;
        if (visibilty) {
            screen.routeModel.putBoolean(NavFindThrillingRouteView.FindThrillingRouteAttribute.CONTEXTUAL_MENU_VISIBILITY, false);
        }
    }

    /**
     * Drops a tapped waypoint: the menu item registers this object on the popup's map element, and
     * the location reported back is removed from the list.
     */
    public final class RouteObjectListener implements MenuListener, MapElement.MapElementLocationListener {

        public RouteObjectListener() {
            // empty
        }

        @Override
        public void onItemUpdated(MenuItem item) {
            // The tapped element's location comes back in onLocationChanged, which drops that
            // waypoint.
            contextPopupDirectives.mapElement.setLocationListener(this);
        }

        @Override
        public void onLocationChanged(final MapElement mapElement, final Location2 location) {
            // contains and indexOf compare by Location2.equals, so a location equal to a stored
            // waypoint matches even if it is a different object.
            if (selectedLocations.contains(location)) {
                editingThrill = true;
                mapContextController.close(true);
                // remove returns the removed waypoint, which is released here because the list
                // owned it.
                selectedLocations.remove(selectedLocations.indexOf(location)).release();
                if (!selectedLocations.isEmpty()) {
                    planThrillingRoute();
                } else {
                    final RouteRequest routeInfo = routePlanningTask.getRouteInfo();
                    boolean isRecalculated = false;
                    if (routeInfo != null) {
                        isRecalculated = routeInfo.isRecalculated();
                        routeInfo.reset();
                    }
                    if (isRecalculated) {
                        resetPlanning();
                    } else {
                        planThrillingRoute();
                    }

                }
                // The summary stays blank until the next result comes back.
                updateRouteInfo(null);
            } else {
                // A location that is not a waypoint just closes the popup.
                mapContextController.close(true);
            }

        }
    }

    /**
     * Clears every planning flag, the waypoints and the markers, cancels and resets the planner,
     * blanks the summary, then redraws lastLocation's marker on a new layer and dismisses any
     * dialog.
     */
    public final void resetPlanning() {
        routePlanned = false;
        windingRequested = false;
        reorderScreenOnExit = false;
        editingThrill = false;
        clearSelectedLocations();
        clearMarkerLayer();
        routePlanningTask.cancelPlanningSession();
        routePlanningTask.resetRoute();
        updateRouteInfo(null);
        if (lastLocation != null) {
            showDestinationMarker(lastLocation);
        }
        cancelPlanningDialog();
    }

    @Override
    public void onLocationReady(final TripStatus status) {
        tripStatus = status;
        // Uses the current distanceUnit as it is, even if it is still null.
        final DistanceFormatter.DistanceFormatterType formatter = DistanceFormatter.DistanceFormatterType.fromUnits(distanceUnit, status.getSourceKind());
        // The summary is refreshed only when the formatter type really changes, and only for a
        // winding route that is planned.
        if (!Objects.equals(distanceFormatterType, formatter)) {
            distanceFormatterType = formatter;
            if (currentRouteTask != null && routePlanned) {
                final RouteTask currentRoute = currentRouteTask.getRouteData();
                if (currentRoute != null) {
                    final RouteRequest dataAdapter = currentRoute.getRouteOptions();
                    if (dataAdapter != null) {
                        if (dataAdapter.getSettings().getRouteType() == RouteRequest.RouteOptions.RouteCriterion.WINDING) {
                            updateRouteInfo(currentRoute);
                        }
                        dataAdapter.reset();
                    }
                }
            }
        }
    }

    @Override
    public void onOptionChanged(final RouteTask routeData, final RoutePlanningTask.RouteOptionsListener.RouteSpeedMode mode, final int value) {
    }

    /**
     * Replaces markerItems with one SELECTED_WAYPOINT marker per waypoint, so three waypoints give
     * three markers at indexes 0 to 2; it does not add them to any layer.
     */
    public final void createWaypointMarkers() {
        final int markers = selectedLocations.size();
        if (markerItems != null) {
            markerItems.clear();
        }
        markerItems = new ArrayList<>(markers);
        for (int i = 0; i < markers; i++) {
            markerItems.add(((MapLayerController) mapContext.mapSession.getTrafficFlow())
                    .createCustomMarker(MarkerItem.MarkerIcon.SELECTED_WAYPOINT, true));
        }
    }
}
