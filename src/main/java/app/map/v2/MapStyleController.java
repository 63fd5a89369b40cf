/*
 * Keeps the route colours and the camera style constant of one map in step with route and camera
 * state. The constructor subscribes to route-tag changes, active-route updates, tracking changes,
 * mode changes and MLG visibility. For most of these subscriptions it tracks a remover in
 * disposables, so execute() undoes them in one call. Colours given to setActiveRouteColors go to
 * the base-map route extension and to the MLG extension, keyed by each route's timestamp.
 * updateCameraStyle derives one of three camera style names from the map mode, the tracking mode
 * and MLG visibility, and writes it to the map as a style constant override.
 */
package app.map.v2;

import com.obsatro.welnenix.map.Map;
import com.obsatro.welnenix.map.extension.mlg.MlgVisibilityChangeListener;

import app.core.value.RouteTask;
import app.guidance.instruction.WelneNixMapper;
import app.map.overlay.MlgExtensionController;
import app.mapview.MapController;
import app.mapview.MapViewComponent;
import app.mapview.TrafficFlowSource;
import app.mapview.ViewportSettings;
import app.tasks.RouteListenerManager;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.DebugFlags;

public class MapStyleController implements ViewportSettings, Action {

    /**
     * Camera wrapper whose cameraMode is read by updateCameraStyle, and whose tracking observable
     * and overlay listeners the constructor subscribes to.
     */
    public final CameraController mapController;
    public final TrafficFlowSource routeProperties;
    public final MlgExtensionController routeExtensionWrapper;
    /**
     * Holds the unsubscribe actions registered by the constructor; execute() runs them.
     */
    public final CompositeReleasable disposables = new CompositeReleasable();
    public final SigMapRenderer rendererRef;
    /**
     * Routes recoloured by updateRouteColors; ActiveRouteListener2 replaces activeRoute on each
     * update, and a null route is skipped.
     */
    public RouteTask activeRoute, inactiveRoute;
    /**
     * Colours last passed to setActiveRouteColors; while this is null, updateRouteColors applies
     * nothing.
     */
    public ViewportSettings.ViewportAdapter routeColors;
    /**
     * Tracking mode read by updateCameraStyle; on a direction-up map with MLG hidden, any value
     * but TRACKING gives the browsing style.
     */
    public MapController.TrackingMode cameraModeState;

    public MapStyleController(
            final SigMapRenderer rendererRef,
            CameraController mapController,
            TrafficFlowSource routeProperties,
            MlgExtensionController mapSourceWrapper,
            MapViewComponent.ListenerSet mapSource,
            String name) {

        this.rendererRef = rendererRef;
        this.routeProperties = routeProperties;
        this.routeExtensionWrapper = mapSourceWrapper;
        this.mapController = mapController;
        // The listener set must be a RouteListenerManager, or this cast throws ClassCastException;
        // StyleLoadTask and MapReleaser are given the uncast set.
        RouteListenerManager mapMgr = (RouteListenerManager) mapSource;

        // Listen for route changes under this renderer's name.
        MapViewComponent.ListenerSet.ItemListener styleCallback = new RouteChangeListener(this);
        // Each registration below is paired with a tracked remover so that execute() can undo it.
        mapMgr.registerTagListener(name, styleCallback);
        disposables.track(new StyleLoadTask(mapSource, name, styleCallback));

        // Track the active route to apply the route colors to it.
        ActiveRouteListener2 activeCallback;
        mapMgr.addActiveRouteListener2(activeCallback = new ActiveRouteListener2(this));
        disposables.track(new MapReleaser(mapSource, activeCallback));

        // Apply the route colors to the known routes.
        updateRouteColors();

        // The tracking subscription is made after the first colour pass; with DEBUG_UI on, it
        // asserts that it runs on the client thread.
        ConfigLoadCallback trackCb = new ConfigLoadCallback(this);
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();
        mapController.trackingObservable.subscribe(trackCb);
        disposables.track(new ListenerRemovalTask(mapController, trackCb));

        MapController.ModeChangeListener modeCb = new ConfigChangeCallback(this);

        mapController.addOverlayListener(modeCb);
        disposables.track(() -> mapController.removeOverlayListener(modeCb));

        // When MLG is hidden, update the camera style.
        mapSourceWrapper.registerVisibilityListener(new MlgVisibilityChangeListener() {
            @Override
            public void onMlgVisible() {
            }

            @Override
            public void onMlgNotVisible() {
                // Only the hidden transition restyles the camera; onMlgVisible leaves the current
                // style in place.
                updateCameraStyle();
            }
        });
    }

    @Override
    public void execute() {
        // Runs the removers in disposables, which detaches this controller from the route-tag,
        // active-route, tracking and mode sources.
        disposables.execute();
    }

    /**
     * Uses each route's timestamp as its handle. When routeColors is null nothing is applied, so
     * routes that arrive before any colours are coloured on the next setActiveRouteColors call.
     */
    public final void updateRouteColors() {
        if (routeColors != null) {
            if (activeRoute != null)
                setRouteColorsByRouteHandle(activeRoute.getTimestamp(), routeColors);
            if (inactiveRoute != null)
                setRouteColorsByRouteHandle(inactiveRoute.getTimestamp(), routeColors);
        }
    }

    /**
     * Sets the colours of the active and inactive route and applies them at once.
     */
    public void setActiveRouteColors(ViewportSettings.ViewportAdapter colors) {
        routeColors = colors;
        updateRouteColors();
    }

    /**
     * Returns a new RouteTubeColors on each call; it is not stored, so it takes effect only once
     * passed to setActiveRouteColors.
     */
    public ViewportSettings.ViewportAdapter createRouteColors() {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();
        return new RouteTubeColors();
    }

    /**
     * Writes the style's zoom-level value as the colour of one route on both the base-map route
     * extension and the MLG extension, so the two renderings of that route match.
     */
    public void setRouteColorsByRouteHandle(
            long routeHandle, ViewportSettings.ViewportAdapter style) {

        if (DebugFlags.DEBUG_LOGGING) {
            String message = "setRouteColorsByRouteHandle(), routeHandle: " + routeHandle +
                    ", routeColors: " + style;
        }

        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();

        // Set the route color on the base map.
        rendererRef.vehicleIconLayer.setRouteColor(routeHandle, style.getZoomLevel());

        // Set line colors for MLG.
        routeExtensionWrapper.setRouteColor(routeHandle, style.getZoomLevel());
    }

    /**
     * Picks the value of the style constant interaction-mode from the map mode, MLG visibility and
     * the stored tracking mode, then overrides it on the map.
     */
    public final void updateCameraStyle() {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();

        // Get base map camera state.
        MapController.MapMode modeState = mapController.cameraMode;
        String cameraStyle;

        boolean mlgVisible = routeExtensionWrapper.isVisible();
        MapController.TrackingMode trackState = cameraModeState;
        Map map = rendererRef.mapHolder.getMap();

        String styleName = "interaction-mode";

        // A direction-up map with MLG visible gives driving. With MLG hidden: not tracking gives
        // browsing, tracking in 3D gives driving, and tracking in 2D gives driving-top-down. Any
        // other mode gives browsing. For example, a direction-up 2D map that is tracking with MLG
        // hidden ends at driving-top-down.
        if (MapController.MapMode.isDirectionUp(modeState)) {
            if (mlgVisible) {
                cameraStyle = "driving";
            } else if (trackState != MapController.TrackingMode.TRACKING) {
                cameraStyle = "browsing";
            } else if (MapController.MapMode.isDirectionUp3d(modeState)) {
                cameraStyle = "driving";
            } else {
                cameraStyle = "driving-top-down";
            }
        } else {
            cameraStyle = "browsing";
        }

        if (DebugFlags.DEBUG_UI) {
            String message = "New style: " + cameraStyle + " camera mode: " + modeState;
        }

        // An unknown constant, a bad style definition or a missing style raises a checked error,
        // which is rethrown unchecked so the failure reaches the caller.
        try {
            map.setStyleConstantOverride(styleName, cameraStyle);
        } catch (Map.InvalidConstant | Map.InvalidStyleDefinition | Map.NoStyleAvailable e) {
            throw new RuntimeException(e);
        }
    }
}
