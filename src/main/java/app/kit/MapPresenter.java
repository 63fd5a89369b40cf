/*
 * Owns one default map per app context and the map-dependent tasks: refresh first starts the
 * session tracker, on later calls creates the map once the tracker reports pending, notifies
 * listeners and rebuilds the tasks, and destroyMap undoes all of it. The map, routeSettings,
 * listeners and tasks are shared between these calls, so tasks are only rebuilt on a refresh made
 * after context has been set. Listeners hear onAdded when a map appears, or at once when they
 * register while a map exists, and onRemoved before teardown. execute stops the tracker and then
 * destroys the map.
 */
package app.kit;

import android.content.Context;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.context.ObservableComponent;
import app.context.RouteDisplay;
import app.core.MapStatusTracker;
import app.data.ValueConsumer;
import app.kit2.ComponentRequester;
import app.kit2.KitDispatch;
import app.map.defaultmap.CameraHost;
import app.map.defaultmap.CameraHostExtension;
import app.map.defaultmap.MapColorSchemeController;
import app.map.defaultmap.RouteSession;
import app.map.defaultmap.SafetyAlertSettingsSync;
import app.map.defaultmap.SigDefaultMap;
import app.mapview.MapViewComponent;
import app.nav.ui.RemainingRangeSetting;
import app.reporting.ScreenHost;
import app.screen.ActivityHost;
import d.a.a.a.search.SearchScreenController;
import app.settings.SettingsConstants;
import app.util.Action;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Creates and destroys the default map, notifies the map listeners
 * and runs the tasks that depend on the map.
 */
public class MapPresenter implements ComponentRequester {

    public final NavAppContext parent;
    public final CameraHostExtension mapSource;
    /**
     * Built in the constructor from the storage manager, a menu binder and a status listener bound
     * to this presenter; refresh reads its started and pending flags to decide how far it
     * proceeds.
     */
    public final MapStatusTracker sessionGuard;

    public Context context;
    public SigDefaultMap map;
    /**
     * A HashSet, so registering the same listener twice stores it once, and listeners are notified
     * in no fixed order.
     */
    public final Set<ComponentListener> listeners = new HashSet<>();
    /**
     * Rebuilt by refresh and emptied by clearTasks; each entry is disposed through execute.
     */
    public final List<ObservableComponent> tasks = new ArrayList<>();

    /**
     * Starts at FALSE and is handed to the search screen controller; as a BehaviorSubject, new
     * subscribers receive the latest value immediately.
     */
    public final io.reactivex.subjects.BehaviorSubject<Boolean> mapReady = io.reactivex.subjects.BehaviorSubject.createDefault(Boolean.FALSE);

    public MapPresenter(final NavAppContext parent, final CameraHostExtension mapSource) {
        this.parent = parent;
        this.sessionGuard = new MapStatusTracker(parent.storageManager, new MenuStateBinder(this), new MapStatusListener(this));
        this.mapSource = mapSource;
    }

    /**
     * Stops the session tracker and destroys the map.
     */
    @Override public void execute() {
        sessionGuard.stop();
        destroyMap();
    }

    public void addListener(final ComponentListener listener) {
        // A listener added while a map exists gets onAdded right away, so late listeners see the
        // map as early ones did; re-adding a stored listener calls onAdded again without storing
        // it twice.
        listeners.add(listener);

        if (map != null) {
            listener.onAdded(map);
        }
    }

    /**
     * Clears the tasks and, if a map exists, notifies the listeners and tears the map down.
     */
    public void destroyMap() {
        // Tasks are cleared even when there is no map, so calling this with no map still disposes
        // them.
        clearTasks();

        if (map == null) {
            return;
        } else if (map == null) {
            throw new IllegalStateException("Map shall not be destroyed yet");
        }

        // Listeners are told before any layer or task is released, so they still see a fully wired
        // map.
        for (final ComponentListener listener : listeners) {
            listener.onRemoved(map);
        }

        map.eventQueue.release();

        // The route session's summary and route listeners are removed first; its track action, if
        // set, is run, and then its track selection is cleared.
        final RouteSession routeAnnotations = map.routeAnnotations;
        routeAnnotations.currentRouteTask.removeSummaryListener(routeAnnotations.trackingListener);
        routeAnnotations.currentRouteTask.removeRouteListener(routeAnnotations.routeListener);

        final Action trackTask = routeAnnotations.trackTask;
        if (trackTask != null) {
            trackTask.execute();
        }
        routeAnnotations.trackSelection.clear();

        map.navigationOverlay.release();

        map.getMapView().removeOverlayListener(map.mapViewListener);
        map.destinationLayer.clear();
        map.pushPinLayer.clear();
        map.nonViolatedRestrictionsLayer.clear();
        map.violatedRestrictionsLayer.clear();
        map.lowEmissionZoneLayer.clear();
        // Unhooks one listener from the speed-camera visibility, safety camera and safety warning
        // settings and from the whole speed-camera setting group.
        final SafetyAlertSettingsSync safetyLayers = map.safetyLayers;
        safetyLayers.settings.removeListener(safetyLayers.settingListener, "com.obsatro.navui.setting.feature.SpeedCamVisibility");
        safetyLayers.settings.removeListener(safetyLayers.settingListener, "com.obsatro.navui.setting.SafetyCameras");
        safetyLayers.settings.removeListener(safetyLayers.settingListener, "com.obsatro.navui.setting.SafetyWarnings");
        safetyLayers.settings.removeListeners(safetyLayers.settingListener, SettingsConstants.SPEED_CAMERA_SETTINGS);
        // The night mode, color scheme, terrain and trail mode settings each have their own
        // listener, and each is removed with the key it was registered under.
        final MapColorSchemeController routeVisualizer = map.routeVisualizer;
        routeVisualizer.settings.removeListener(routeVisualizer.nightModeListener, "com.obsatro.navui.setting.CurrentNightMode");
        routeVisualizer.settings.removeListener(routeVisualizer.colorSchemeListener, "com.obsatro.navui.setting.mapcolorscheme");
        routeVisualizer.settings.removeListener(routeVisualizer.terrainListener, "com.obsatro.navui.setting.ShowTerrainOnMap");
        routeVisualizer.settings.removeListener(routeVisualizer.trailModeListener, "com.obsatro.navui.setting.trail_navigation_mode");
        final Action mapSelection = routeVisualizer.mapSelection;
        if (mapSelection != null) {
            mapSelection.execute();
        }
        routeVisualizer.routePlanningTask = null;

        map.appContext.getTrafficPort().setPinListener(null);
        map.cameraController.unregisterListeners();
        final RemainingRangeSetting visibilityOverlay = map.visibilityOverlay;
        visibilityOverlay.settingsStore.removeListener(visibilityOverlay, "com.obsatro.navui.setting.remaining_range");

        // The route, position and planning tasks may be absent, so each has its listeners removed
        // and is released only when present.
        final CurrentRouteTask currentRoute = map.currentRoute;
        if (currentRoute != null) {
            currentRoute.removeRouteListener(map.activeRouteListener);
            currentRoute.removeRouteInfoListener(map.decisionPointListener);
            currentRoute.release();
        }

        final CurrentPositionTask currentPosition = map.currentPosition;
        if (currentPosition != null) {
            currentPosition.removeSourceHandler(map.positionStatusListener);
            currentPosition.release();
        }

        final Action proposedPlanning = map.proposedRoutePlanning;
        if (proposedPlanning != null) {
            proposedPlanning.execute();
        }

        final RoutePlanningTask routePlanning = map.routePlanning;
        if (routePlanning != null) {
            routePlanning.removeModifyListener(map.planningListener);
            routePlanning.removeOptionsListener(map.routeProposalListener);
            routePlanning.release();
        }

        // The map's session goes to the MapViewComponent before the map reference is dropped.
        map.appContext.getTheme().getKit(MapViewComponent.class).attachView(map.mapSession);
        map = null;
        // Clearing the holder makes the next refresh build a fresh one for the new map.
        routeSettings = null;
    }

    public final void clearTasks() {
        // Uses a for-each over the ArrayList, so a task's execute must not add to or remove from
        // tasks or the loop throws ConcurrentModificationException.
        for (final ObservableComponent task : tasks) {
            task.execute();
        }

        tasks.clear();
    }

    /**
     * Starts the session tracker if needed, creates the map once the session is ready
     * and, when a context is available, recreates the tasks.
     */
    public void refresh() {
        // The first call only starts the tracker and returns; later calls go on only while the
        // tracker reports pending.
        if (!sessionGuard.started) {
            sessionGuard.start();
            return;
        } else if (!sessionGuard.pending) {
            boolean debugUi = DebugFlags.DEBUG_UI;
            return;
        }

        if (map == null) {
            final ScreenHost cfg = parent.serviceLocator.getService(ScreenHost.class);
            // A new settings holder is built from the current screen host for each map and shared
            // with the map through its constructor.
            routeSettings = new RouteSettingsHolder(cfg);

            final Context ctx = parent.serviceLocator.getContext();

            final SigDefaultMap newMap = new SigDefaultMap(parent, parent.identifier.name,
                    parent.storageManager.getMapState(), mapSource,
                    parent.fontProvider, parent.routeTracker, routeSettings);

            newMap.applyMapColors(ctx);
            map = newMap;
            // The activity host shows the map's view in its map container; resetAll clears it.
            ((ActivityHost) parent.serviceLocator).setMapRenderer(newMap.mapSession);

            if (map == null) {
                throw new IllegalStateException("Map shall be created");
            }

            for (final ComponentListener listener : listeners) {
                listener.onAdded(map);
            }
        } else {
            boolean debugUi = DebugFlags.DEBUG_UI;
        }

        // Tasks need a context; without one the map is kept but no tasks are built. Clearing first
        // means repeated refreshes replace the tasks instead of adding duplicates.
        if (context != null) {
            clearTasks();

            tasks.add(new RoutePlanningComponent(parent));
            tasks.add(new PoiIndexingListener(parent));
            // The guidance component is only added when the app context is debuggable.
            if (parent.debuggable) {
                tasks.add(new RouteGuidanceComponent(parent, context));
            }

            // The map exists here because the branch above creates it whenever it was null.
            tasks.add(new SearchScreenController(parent, map.mapSession, mapReady));

            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.MAP_COLORS_SENT_TO_TASKKIT);
            }
        } else {
            boolean debugUi = DebugFlags.DEBUG_UI;
        }
    }

    @Override public <A extends RouteDisplay> boolean requestComponent(final Class<A> type, final ValueConsumer<A> listener) {
        // Returns whatever KitDispatch.tryProvide reports for this presenter, type and listener.
        return KitDispatch.tryProvide(this, type, listener);
    }

    /**
     * Set by refresh when a map is created and cleared by destroyMap.
     */
    public RouteSettingsHolder routeSettings;

    /**
     * Holds the screen host the map was created with and the one currently in use.
     */
    public static final class RouteSettingsHolder implements CameraHost {

        /**
         * The screen host at creation time; it never changes, while currentSettings starts equal
         * to it and may be replaced.
         */
        public final ScreenHost settings;

        public ScreenHost currentSettings;

        public RouteSettingsHolder(final ScreenHost settings) {
            this.settings = settings;

            this.currentSettings = settings;
        }
    }
}
