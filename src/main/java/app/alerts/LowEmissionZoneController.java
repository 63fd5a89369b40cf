/*
 * Keeps one MapSession per RouteDisplay, and each session owns the restriction overlays,
 * low-emission tube builder, horizon subscriptions and listeners for that display. onCreate
 * registers this controller with the default map presenter and adds the presenter's current map.
 * onAdded creates a session and starts its MapStatusTracker, whose two MapSessionInitCallback
 * stages build the session's objects and release its tracked tasks. onRemoved stops the tracker,
 * runs the session's pending releases and drops the entry, and onDestroy does this for every
 * session before unregistering from the presenter.
 */
package app.alerts;

import app.context.RouteDisplay;
import app.kit2.ComponentRequester;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.core.MapStatusTracker;
import app.core.TaskContext;
import app.kit.MapPresenter;
import app.map.defaultmap.SigDefaultMap;
import app.route.restriction.ui.HorizonSubscriptions;
import app.route.restriction.ui.LowEmissionTubeBuilder;
import app.route.restriction.ui.RouteRestrictionOverlay;
import app.screens.AppContext;
import app.util.CompositeReleasable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LowEmissionZoneController implements Lifecycle, ComponentRequester.ComponentListener {
    public static final Companion Companion = new Companion(null);
    public final AppContext appContext;
    /**
     * Insertion-ordered sessions keyed by display; putting the same display again maps it to the
     * latest session.
     */
    public final Map<RouteDisplay, MapSession> sessions = new LinkedHashMap<>();

    /**
     * Listener fields are initialized before the constructor body runs, so they receive this
     * session before defaultMap and taskKit are set; they only store it and read fields when
     * events arrive. The overlays, tube builder and subscription manager stay null until
     * MapSessionInitCallback stage 0 assigns them.
     */
    public final class MapSession {
        public final LowEmissionZoneController controller;
        public final RouteDisplay defaultMap;
        public final LezSegmentsListener mppSegmentsListener = new LezSegmentsListener(this);
        public RouteRestrictionOverlay mppMapMarkerManager;
        public RouteRestrictionOverlay mppAndSubPathsMapMarkerManager;
        public final MppSegmentsListener mppAndSubPathsSegmentsListener = new MppSegmentsListener(this);
        public LowEmissionTubeBuilder lowEmissionZoneRouteTubeManager;
        public HorizonSubscriptions subscriptionManager;
        public final MapStatusTracker mapTaskRunner;
        /**
         * Collects the releasables tracked during stage 0; execute() runs them when the session is
         * removed or its stage 1 callback fires.
         */
        public final CompositeReleasable pendingTasks = new CompositeReleasable();
        public final TaskContext taskKit;
        public final RouteProgressListener routeProgressListener = new RouteProgressListener(this);

        public MapSession(RouteDisplay defaultMap) {
            Intrinsics.checkNotNullParameter(defaultMap, "defaultMap");
            this.defaultMap = defaultMap;
            this.controller = LowEmissionZoneController.this;
            TaskContext taskKit = LowEmissionZoneController.this.appContext.getTaskKit();
            Intrinsics.checkNotNullExpressionValue(taskKit, "appContext.taskKit");
            this.taskKit = taskKit;
            // Stage 0 builds the overlays, tube builder and subscriptions; stage 1 executes the
            // pending releases.
            this.mapTaskRunner = new MapStatusTracker(this.taskKit,
                    new MapSessionInitCallback(0, this), new MapSessionInitCallback(1, this));
        }

        /**
         * Returns the overlay, or throws UninitializedPropertyAccessException when stage 0 has not
         * assigned it yet; getMppMapMarkerManager below follows the same rule.
         */
        public static final RouteRestrictionOverlay getMppAndSubPathsMapMarkerManager(MapSession session) {
            RouteRestrictionOverlay overlay = session.mppAndSubPathsMapMarkerManager;
            if (overlay == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mppAndSubPathsMapMarkerManager");
                throw null;
            }
            return overlay;
        }

        public static final RouteRestrictionOverlay getMppMapMarkerManager(MapSession session) {
            RouteRestrictionOverlay overlay = session.mppMapMarkerManager;
            if (overlay == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mppMapMarkerManager");
                throw null;
            }
            return overlay;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public LowEmissionZoneController(AppContext appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.appContext = appContext;
    }

    @Override
    public void onAdded(RouteDisplay routeDisplay) {
        Intrinsics.checkNotNullParameter(routeDisplay, "map");
        MapSession mapSession = new MapSession(routeDisplay);
        this.sessions.put(routeDisplay, mapSession);
        mapSession.mapTaskRunner.start();
    }

    @Override
    public void onRemoved(RouteDisplay routeDisplay) {
        Intrinsics.checkNotNullParameter(routeDisplay, "map");
        // An unknown display has no session, so nothing is stopped and the remove below changes
        // nothing.
        MapSession mapSession = this.sessions.get(routeDisplay);
        if (mapSession != null) {
            mapSession.mapTaskRunner.stop();
            mapSession.pendingTasks.execute();
        }
        this.sessions.remove(routeDisplay);
    }

    @Override
    public void onCreate() {
        MapPresenter mapPresenter = (MapPresenter) this.appContext.getDefaultMapComponent();
        // Registers for the presenter's display notifications; the map it already holds is added
        // directly, and none is added when that map is null.
        mapPresenter.listeners.add(this);
        SigDefaultMap sigDefaultMap = mapPresenter.map;
        if (sigDefaultMap != null) {
            onAdded(sigDefaultMap);
        }
    }

    @Override
    public void onDestroy() {
        // onRemoved() removes entries from the map, so iterate over a copy of the keys
        for (RouteDisplay routeDisplay : new ArrayList<>(this.sessions.keySet())) {
            onRemoved(routeDisplay);
        }
        ((MapPresenter) this.appContext.getDefaultMapComponent()).listeners.remove(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }
}
