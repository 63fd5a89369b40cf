/*
 * Decides where the map camera points, and in which mode, as routes are planned, activated,
 * replanned and updated, and as the guidance-view and route-comparison settings change.
 * registerListeners attaches the inner CameraRouteListener, the status and result listeners and
 * the settings listeners to the RouteTasks and the PreferenceStore. unregisterListeners detaches
 * them and releases both tasks, so the two calls must bracket the policy's active period. The
 * callbacks share many mutable flags and two saved zoom scales, which updateCameraFocus reads to
 * pick overview, route, destination box or current position. Subclasses supply mode resolution and
 * the lifecycle hooks.
 */
package app.map.defaultmap;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.context.AppContext;
import app.context.NavigationGuard;
import app.context.ScreenComponent;
import app.context.zoom.ScaleModeMapper;
import app.core.Location2;
import app.core.value.PositionSample;
import app.core.value.RoutePlanner;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.kit.MapPresenter;
import app.mapview.MapController;
import app.mapview.MapViewComponent;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.BoundingBox;
import app.util.DebugFlags;
import kotlin.jvm.internal.Intrinsics;
import app.support.Log2;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public abstract class CameraFocusPolicy {
    /**
     * When set, the no-route branch of updateCameraFocus uses scale 4000 instead of routeZoomScale
     * and may switch to arrival mode; resetCameraState clears it.
     */
    public boolean zoomOutAtStart;
    public final MapController cameraController;
    /**
     * Mode used whenever focus is not an overview. It starts from the guidance-view setting and is
     * replaced by each mode that applyCameraMode switches to.
     */
    public MapController.MapMode cameraMode;
    public final MapController.ModeChangeListener cameraModeListener = new CameraModeListener(this);
    /**
     * saveZoomState copies the controller zoom only while this is true; every active-route result
     * clears it.
     */
    public boolean cameraStateStale;
    public final CameraRouteListener cameraListener = new CameraRouteListener();
    public final AppContext appContext;
    /**
     * Only NONE has an effect here: applyCameraMode then passes savedScale, and saveZoomLevel
     * records the free-camera zoom; any other value makes applyCameraMode pass scale 0.
     */
    public SettingsConstants.RouteHighlight autoScaleMode;
    public final PreferenceStore.PreferenceChangeListener comparisonSettingListener = new RouteComparisonSettingListener(this);
    public final PreferenceStore.PreferenceChangeListener guidanceSettingListener = new GuidanceViewSettingListener(this);
    public int savedScale;
    public final PreferenceStore settings;
    public final CameraHost routeContext;
    public boolean routeOverviewActive;
    public boolean routeComparisonPanel;
    public boolean routeInProgress;
    public boolean interactive;
    /**
     * Scale passed to focusOnRoute. It is zeroed whenever planning starts or a route becomes
     * active, and set to 150000 by resetCameraState when zoomResetPending is set.
     */
    public int savedRouteZoom = 0;
    /**
     * Scale used to focus on the departure point or the current position; 0 means unset, and
     * updateCameraFocus replaces it with 150000 before use.
     */
    public int routeZoomScale = 0;
    /**
     * Set once onResult has added the update listener. onUpdate reads and always clears it, so
     * only the first update after each active-route result can trigger an automatic mode switch.
     */
    public boolean activeRouteKnown;
    public boolean zoomResetPending;
    public RouteTask activeRoute;
    public boolean lastOverviewAllowed = true;
    public boolean autoSwitchBlocked;
    public boolean arrivalPending;
    /**
     * While true, onResume does nothing and onResult takes the refresh path instead of calling
     * updateCameraFocus directly.
     */
    public boolean initialCameraPending = true;
    public boolean routeFocusAllowed;
    /**
     * Set when planning starts for alternatives with a free camera and the comparison panel on;
     * the next updateCameraFocus focuses the route once and clears it.
     */
    public boolean routeAlternativesPending;
    public boolean norteFenBlockScreenActive;
    public RouteTasks sources;
    public final RoutePlanningTask.RouteResultListener routeTaskListener = new RoutePlanningCallback(this);
    private final RouteStateListener routeStateListener = new RouteStateListener(this);
    public final Map<Object, FocusPolicyState> focusPolicyStates = new HashMap<>();

    public CameraFocusPolicy(AppContext appContext, MapViewComponent.MapViewHolder mapViewComponent, PreferenceStore settings, RouteTasks sources, CameraHost routeContext) {
        this.appContext = appContext;
        this.settings = settings;
        this.sources = sources;
        this.routeContext = routeContext;
        this.cameraController = mapViewComponent.getMapController();
        // settings is assigned above, and getGuidanceCameraMode reads it, so these assignments
        // must stay in this order.
        this.cameraMode = getGuidanceCameraMode();
        this.routeOverviewActive = false;
    }

    /**
     * Immutable snapshot of the overview, auto-switch and interactive flags and of the three
     * scales; toString labels each value with an m-prefixed key.
     */
    public static class FocusPolicyState {
        public final boolean shouldApplyOverview;
        public final boolean allowAutoSwitch;
        public final boolean interactiveMode;
        public final int overviewScaleNoRoute;
        public final int overviewScaleWithRoute;
        public final int guidanceScale;

        public FocusPolicyState(boolean shouldApplyOverview, boolean allowAutoSwitch, boolean interactiveMode, int overviewScaleNoRoute, int overviewScaleWithRoute, int guidanceScale) {
            this.shouldApplyOverview = shouldApplyOverview;
            this.allowAutoSwitch = allowAutoSwitch;
            this.interactiveMode = interactiveMode;
            this.overviewScaleNoRoute = overviewScaleNoRoute;
            this.overviewScaleWithRoute = overviewScaleWithRoute;
            this.guidanceScale = guidanceScale;
        }

        @Override // java.lang.Object
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("CameraFocusPolicyInstanceState{");
            sb.append("mShouldApplyOverviewMode=");
            sb.append(this.shouldApplyOverview);
            sb.append(", ");
            sb.append("mAllowAutoGuidanceModeSwitchForRoute=");
            sb.append(this.allowAutoSwitch);
            sb.append(", ");
            sb.append("mIsInInteractiveMode=");
            sb.append(this.interactiveMode);
            sb.append(", ");
            sb.append("mOverviewScaleNoRoute=");
            sb.append(this.overviewScaleNoRoute);
            sb.append(", ");
            sb.append("mOverviewScaleWithRoute=");
            sb.append(this.overviewScaleWithRoute);
            sb.append(", ");
            sb.append("mGuidanceScale=");
            sb.append(this.guidanceScale);
            sb.append('}');
            return sb.toString();
        }
    }

    public abstract void onStart();

    public abstract void onStop();

    public abstract MapController.MapMode resolveCameraMode(boolean newRoute);

    public abstract void onCameraStateReset();

    public abstract void onTripStarted();

    public abstract void onTripEnded();

    public void registerListeners() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        this.settings.addListener(this.guidanceSettingListener, "com.obsatro.navui.setting.GuidanceView");
        // The flag's current value is read here; later changes arrive through
        // comparisonSettingListener.
        this.routeComparisonPanel = this.settings.getBoolean("com.obsatro.navui.setting.feature.route_comparison_panel", false);
        this.settings.addListener(this.comparisonSettingListener, "com.obsatro.navui.setting.feature.route_comparison_panel");
        RouteTasks routeTasks = this.sources;
        CameraRouteListener cameraRouteListener = this.cameraListener;
        Objects.requireNonNull(routeTasks);
        Intrinsics.checkNotNullParameter(cameraRouteListener, "listener");
        // cameraListener is added as a route listener here, but its update-listener role is added
        // only by onResult, once per active route.
        routeTasks.currentRouteTask.addRouteListener(cameraRouteListener);
        RouteTasks routeTasks2 = this.sources;
        CameraRouteListener cameraRouteListener2 = this.cameraListener;
        Objects.requireNonNull(routeTasks2);
        Intrinsics.checkNotNullParameter(cameraRouteListener2, "listener");
        routeTasks2.routePlanningTask.addModifyListener(cameraRouteListener2);
        RouteTasks routeTasks3 = this.sources;
        CameraRouteListener cameraRouteListener3 = this.cameraListener;
        Objects.requireNonNull(routeTasks3);
        Intrinsics.checkNotNullParameter(cameraRouteListener3, "listener");
        routeTasks3.routePlanningTask.addOptionsListener(cameraRouteListener3);
        RouteTasks routeTasks4 = this.sources;
        // The same status listener is added on each call and is removed in unregisterListeners.
        RouteStateListener routeStateListener = this.routeStateListener;
        Objects.requireNonNull(routeTasks4);
        Intrinsics.checkNotNullParameter(routeStateListener, "listener");
        routeTasks4.routePlanningTask.addStatusListener(routeStateListener);
        RouteTasks routeTasks5 = this.sources;
        RoutePlanningTask.RouteResultListener cb = this.routeTaskListener;
        Objects.requireNonNull(routeTasks5);
        Intrinsics.checkNotNullParameter(cb, "listener");
        routeTasks5.routePlanningTask.addResultListener(cb);
        this.cameraController.addOverlayListener(this.cameraModeListener);
    }

    public boolean isMapNavigationAllowed() {
        NavigationGuard navigationGuard;
        // The cast requires the host to be a MapPresenter.RouteSettingsHolder. A null screen or
        // any screen that is not a NavigationGuard allows navigation; a guard allows it only when
        // isReady returns true.
        ScreenComponent currentScreen = ((MapPresenter.RouteSettingsHolder) this.routeContext).currentSettings.getCurrentScreen();
        if (currentScreen instanceof NavigationGuard) {
            navigationGuard = (NavigationGuard) currentScreen;
        } else {
            navigationGuard = null;
        }
        if (navigationGuard == null || navigationGuard.isReady()) {
            return true;
        }
        return false;
    }

    public boolean isOverviewAllowed() {
        NavigationGuard navigationGuard;
        // Same screen check as isMapNavigationAllowed, but it asks the guard's isEnabled instead
        // of isReady.
        ScreenComponent currentScreen = ((MapPresenter.RouteSettingsHolder) this.routeContext).currentSettings.getCurrentScreen();
        if (currentScreen instanceof NavigationGuard) {
            navigationGuard = (NavigationGuard) currentScreen;
        } else {
            navigationGuard = null;
        }
        if (navigationGuard == null || navigationGuard.isEnabled()) {
            return true;
        }
        return false;
    }

    public void resetCameraState() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // Both flags are cleared before the navigation check, so they reset even when the subclass
        // hook below is skipped.
        this.zoomOutAtStart = false;
        this.arrivalPending = false;
        if (isMapNavigationAllowed()) {
            if (isMapNavigationAllowed() && isFreeCamera()) {
                // 150000 is the scale applyZoomLevel reports as the default level. savedRouteZoom
                // takes it only once per pending reset, because the flag is consumed here.
                this.routeZoomScale = 150000;
                if (this.zoomResetPending) {
                    this.savedRouteZoom = 150000;
                    this.zoomResetPending = false;
                }
            }
            onCameraStateReset();
        }
    }

    public void applyDefaultCamera() {
        applyCameraMode(false, false, false);
    }

    public final void applyCameraMode(boolean flattenDirection, boolean zoomOverview, boolean allowAuto) {
        // The zoom is saved before the mode changes, so a following zoom survives the switch; a
        // free camera's zoom is handled by saveZoomLevel instead.
        if (this.cameraController.getMode() != MapController.MapMode.FREE) {
            saveZoomState();
        }
        MapController.MapMode resolveCameraMode = resolveCameraMode(allowAuto);
        // For example, a resolved 3D direction-up mode with flattenDirection true becomes the 2D
        // direction-up mode, while other modes pass through unchanged.
        if (flattenDirection && resolveCameraMode == MapController.MapMode.GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_3D) {
            resolveCameraMode = MapController.MapMode.GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_2D;
        }
        // If the controller is already in the resolved mode, nothing below runs, including the
        // flag clearing for zoomOverview.
        if (this.cameraController.getMode() != resolveCameraMode) {
            this.cameraMode = resolveCameraMode;
            // With autoScaleMode NONE and savedScale 30000, the map switches at 30000 and, when
            // logging is on, ZOOM_LEVEL_HIGH is recorded. Otherwise the scale is 0 and no zoom
            // event is recorded.
            int i = this.autoScaleMode == SettingsConstants.RouteHighlight.NONE ? this.savedScale : 0;
            this.cameraController.setMapMode(resolveCameraMode, i);
            if (ActionStats.loggingEnabled && i != 0) {
                applyZoomLevel(i);
            }
            this.lastOverviewAllowed = false;
            if (zoomOverview) {
                this.activeRouteKnown = false;
                this.arrivalPending = false;
            }
        }
    }

    public void unregisterListeners() {
        // Detaches each listener registerListeners added, plus the update listener onResult may
        // have added, then releases both route tasks; the settings listeners are removed last.
        this.cameraController.removeOverlayListener(this.cameraModeListener);
        RouteTasks routeTasks = this.sources;
        CameraRouteListener cameraRouteListener = this.cameraListener;
        Objects.requireNonNull(routeTasks);
        Intrinsics.checkNotNullParameter(cameraRouteListener, "listener");
        routeTasks.currentRouteTask.removeRouteListener(cameraRouteListener);
        RouteTasks routeTasks2 = this.sources;
        CameraRouteListener cameraRouteListener2 = this.cameraListener;
        Objects.requireNonNull(routeTasks2);
        Intrinsics.checkNotNullParameter(cameraRouteListener2, "listener");
        routeTasks2.currentRouteTask.removeUpdateListener(cameraRouteListener2);
        RouteTasks routeTasks3 = this.sources;
        RoutePlanningTask.RouteResultListener cb = this.routeTaskListener;
        Objects.requireNonNull(routeTasks3);
        Intrinsics.checkNotNullParameter(cb, "listener");
        routeTasks3.routePlanningTask.removeResultListener(cb);
        RouteTasks routeTasks4 = this.sources;
        CameraRouteListener cameraRouteListener3 = this.cameraListener;
        Objects.requireNonNull(routeTasks4);
        Intrinsics.checkNotNullParameter(cameraRouteListener3, "listener");
        routeTasks4.routePlanningTask.removeModifyListener(cameraRouteListener3);
        RouteTasks routeTasks5 = this.sources;
        CameraRouteListener cameraRouteListener4 = this.cameraListener;
        Objects.requireNonNull(routeTasks5);
        Intrinsics.checkNotNullParameter(cameraRouteListener4, "listener");
        routeTasks5.routePlanningTask.removeOptionsListener(cameraRouteListener4);
        routeTasks5.routePlanningTask.removeStatusListener(this.routeStateListener);
        RouteTasks routeTasks6 = this.sources;
        routeTasks6.routePlanningTask.release();
        routeTasks6.currentRouteTask.release();
        this.settings.removeListener(this.guidanceSettingListener, "com.obsatro.navui.setting.GuidanceView");
        this.settings.removeListener(this.comparisonSettingListener, "com.obsatro.navui.setting.feature.route_comparison_panel");
    }

    public void saveZoomState() {
        // Nothing is saved unless navigation is allowed and the state is marked stale; a following
        // camera then writes the same zoom into both route scales.
        if (isMapNavigationAllowed() && this.cameraStateStale) {
            if (isFollowingCamera()) {
                this.savedRouteZoom = this.cameraController.getZoom();
                this.routeZoomScale = this.cameraController.getZoom();
            }
            if (DebugFlags.DEBUG_UI) {
                StringBuilder sb = Log2.newBuilder("CameraMode: ");
                sb.append(this.cameraController.getMode());
                sb.toString();
            }
        }
    }

    public final void updateCameraFocus(boolean allowAutoOverview) {
        // Order of choice: overview flag, then pending alternatives, then an active route, then a
        // planned route request, then the departure point or current position.
        if (isMapNavigationAllowed()) {
            if (this.routeOverviewActive) {
                focusOnOverview();
            } else if (this.routeAlternativesPending) {
                focusOnRoute(false);
                this.routeAlternativesPending = false;
            } else {
                RouteRequest routeInfo = this.sources.routePlanningTask.getRouteInfo();
                if (this.sources.currentRouteTask.getRouteData() != null) {
                    // With automatic switching blocked, the active route is refocused only when
                    // the caller asks for an overview.
                    if (!this.autoSwitchBlocked || allowAutoOverview) {
                        focusOnRoute(allowAutoOverview);
                    }
                } else if (routeInfo != null) {
                    // With the comparison panel on, the camera moves only when auto switching is
                    // blocked. For example, if both autoSwitchBlocked and routeFocusAllowed are
                    // false, nothing changes.
                    if (!this.routeComparisonPanel) {
                        focusOnDestination(routeInfo);
                    } else if (this.autoSwitchBlocked && this.routeFocusAllowed) {
                        focusOnRoute(allowAutoOverview);
                    } else if (this.autoSwitchBlocked) {
                        focusOnDestination(routeInfo);
                    }
                } else {
                    if (this.routeZoomScale == 0) {
                        this.routeZoomScale = 150000;
                    }
                    // The departure location is released right after its position is read.
                    Location2 currentRoute = this.sources.currentRouteTask.getCurrentRoute();
                    if (currentRoute != null) {
                        this.cameraController.moveCameraTo(currentRoute.getPosition(), this.routeZoomScale, null);
                        currentRoute.release();
                        if (ActionStats.loggingEnabled) {
                            ActionStats.recordEvent(AnalyticsEvent.MAP_FOCUSED_ON_DEPARTURE_POINT);
                        }
                    } else {
                        // For example, zoomOutAtStart true gives 4000; otherwise routeZoomScale,
                        // which is at least 150000's default if it was 0. Overview north-up is
                        // chosen only when requested and allowed by the screen.
                        int i = this.zoomOutAtStart ? 4000 : this.routeZoomScale;
                        this.cameraController.setMapMode(allowAutoOverview && isOverviewAllowed() ? MapController.MapMode.OVERVIEW_MODE_CURRENT_POSITION_NORTH_UP : this.cameraMode, i);
                        this.lastOverviewAllowed = allowAutoOverview;
                        if (ActionStats.loggingEnabled) {
                            applyZoomLevel(i);
                        }
                        if (ActionStats.loggingEnabled) {
                            ActionStats.recordEvent(AnalyticsEvent.MAP_FOCUSED_ON_CURRENT_LOCATION);
                        }
                    }
                    // Arrival mode follows only the start zoom-out, outside interactive mode and
                    // while arrival is still pending.
                    if (this.zoomOutAtStart && !this.interactive && this.arrivalPending) {
                        switchToArrivalMode();
                    }
                }
                // The fetched request is reset once the decision is made, whether or not it was
                // used.
                if (routeInfo != null) {
                    routeInfo.reset();
                }
            }
        }
    }

    /**
     * A planned route result arrived: a following camera moves to show it.
     */
    public void onRouteChanged() {
        if (isFollowingCamera()) {
            updateCameraFocus(true);
        }
    }

    public void focusOnRoute(boolean zoomOverview) {
        if (DebugFlags.DEBUG_UI) {
        }
        // Without an allowed overview, the camera takes cameraMode at savedRouteZoom, which is 0
        // right after a route becomes active or planning starts.
        this.cameraController.setMapMode(zoomOverview && isOverviewAllowed() ? MapController.MapMode.OVERVIEW_MODE_REMAINING_ROUTE : this.cameraMode, this.savedRouteZoom);
        this.lastOverviewAllowed = zoomOverview;
        if (ActionStats.loggingEnabled) {
            applyZoomLevel(this.savedRouteZoom);
        }
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.MAP_FOCUSED_ON_ROUTE);
        }
    }

    public final void focusOnOverview() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        if (isMapNavigationAllowed() && isOverviewAllowed()) {
            // The overview always uses scale 12000; onResult treats a controller zoom of exactly
            // 12000 as already being this overview.
            this.cameraController.setMapMode(MapController.MapMode.OVERVIEW_MODE_CURRENT_POSITION_NORTH_UP, 12000);
        }
    }

    public final void focusOnDestination(RouteRequest routeRequest) {
        BoundingBox trafficInfo = routeRequest.getTrafficInfo();
        // Does nothing when the request has no bounding box or when the screen disallows overview.
        if (trafficInfo != null && isOverviewAllowed()) {
            this.cameraController.bindView(trafficInfo, null);
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.MAP_FOCUSED_ON_ROUTE);
            }
        }
    }

    public void onResume() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // Until the initial camera has been placed, resuming leaves the camera alone.
        if (isMapNavigationAllowed() && !this.initialCameraPending) {
            if (this.routeOverviewActive) {
                focusOnOverview();
            } else {
                refreshCamera(false);
            }
        }
    }

    public void refreshCamera(boolean forceFollowing) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // The free-camera zoom is saved before refocusing, so a manual NONE-mode scale is kept for
        // applyCameraMode.
        saveZoomLevel();
        // An overview is requested only when routeOverviewActive is false. When it is true,
        // updateCameraFocus takes its overview branch before this argument matters.
        boolean overviewAllowed = !this.routeOverviewActive;
        this.lastOverviewAllowed = overviewAllowed;
        if (forceFollowing) {
            this.arrivalPending = false;
        }
        updateCameraFocus(overviewAllowed);
    }

    public void switchToArrivalMode() {
        // A 3D direction-up camera is flattened to 2D before the overlay is hidden and set visible
        // again.
        if (this.cameraController.getMode() == MapController.MapMode.GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_3D) {
            this.cameraController.enterMode(MapController.MapMode.GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_2D);
        }
        this.cameraController.hideOverlay();
        this.cameraController.setOverlayVisible(4000, true);
        if (ActionStats.loggingEnabled) {
            // The event distinguishes only 2D north-up from every other mode after the switch.
            if (this.cameraController.getMode() == MapController.MapMode.GUIDANCE_MODE_CURRENT_POSITION_NORTH_UP_2D) {
                ActionStats.recordEvent(AnalyticsEvent.MAP_SWITCHED_TO_ARRIVAL_MODE_NORTH_UP);
            } else {
                ActionStats.recordEvent(AnalyticsEvent.MAP_SWITCHED_TO_ARRIVAL_MODE_DIRECTION_UP);
            }
        }
    }

    public void applyAutoZoom() {
        // With a map present, the AutoMapZoom setting (default BASED_ON_ROAD_TYPE) is converted by
        // ScaleModeMapper; without one, the scale follows speed.
        if (((MapPresenter) this.appContext.getRouteState()).map != null) {
            this.cameraController.setScaleMode(ScaleModeMapper.toScaleMode(NavUtils.getEnumSetting(this.settings, "com.obsatro.navui.setting.AutoMapZoom", SettingsConstants.RouteHighlight.BASED_ON_ROAD_TYPE)));
        } else {
            this.cameraController.setScaleMode(MapController.ScaleMode.SCALE_WITH_SPEED);
        }
    }

    public void saveZoomLevel() {
        // Recorded only for a free camera with autoScaleMode NONE; other cases keep the previous
        // savedScale.
        if (isFreeCamera() && this.autoScaleMode == SettingsConstants.RouteHighlight.NONE) {
            this.savedScale = this.cameraController.getZoom();
        }
    }

    public void applyZoomLevel(int zoom) {
        AnalyticsEvent analyticsEvent;
        // Only scales 1, 4000, 30000 and 150000 produce an event; for example, 12000 records
        // nothing.
        if (zoom == 1) {
            analyticsEvent = AnalyticsEvent.ZOOM_LEVEL_MAX;
        } else if (zoom == 4000) {
            analyticsEvent = AnalyticsEvent.ZOOM_LEVEL_XHIGH;
        } else if (zoom == 30000) {
            analyticsEvent = AnalyticsEvent.ZOOM_LEVEL_HIGH;
        } else if (zoom != 150000) {
            analyticsEvent = null;
        } else {
            analyticsEvent = AnalyticsEvent.ZOOM_LEVEL_DEFAULT;
        }
        if (analyticsEvent != null && ActionStats.loggingEnabled) {
            ActionStats.recordEvent(analyticsEvent);
        }
    }

    // Maps the guidance view setting to a camera mode; 3D direction-up when unset.
    public final MapController.MapMode getGuidanceCameraMode() {
        MapController.MapMode mapMode = MapController.MapMode.GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_3D;
        SettingsConstants.MapViewMode guidanceView = NavUtils.getEnumSetting(this.settings, "com.obsatro.navui.setting.GuidanceView", SettingsConstants.MapViewMode.class);
        if (guidanceView == null) {
            return mapMode;
        }
        switch (guidanceView.ordinal()) {
            case 1:
                return MapController.MapMode.GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_2D;
            case 2:
                return MapController.MapMode.GUIDANCE_MODE_CURRENT_POSITION_NORTH_UP_2D;
            default:
                return mapMode;
        }
    }

    public boolean isFreeCamera() {
        // True for modes MapMode.isDirectionUp accepts; isFollowingCamera is its negation, so
        // every free-or-following decision in this class rests on this check.
        return MapController.MapMode.isDirectionUp(this.cameraController.getMode());
    }

    public boolean isFollowingCamera() {
        return !isFreeCamera();
    }

    /**
     * One instance serves four listener roles on both route tasks; the private constructor leaves
     * the outer field as its only creator.
     */
    public final class CameraRouteListener implements RoutePlanningTask.RouteModifyListener, CurrentRouteTask.RouteResultListener, CurrentRouteTask.RouteUpdateListener, RoutePlanningTask.RouteOptionsListener {
        private CameraRouteListener() {
        }

        @Override
        public void onRemoved(RoutePlanner routePlanner, RoutePlanner.PlanningAction tripPlanningReason) {
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "onRoutePlanningStarted(), tripPlanningReason: " + tripPlanningReason;
            }
            CameraFocusPolicy cameraFocusPolicy = CameraFocusPolicy.this;
            // Recomputed on every planning start. For example, FIND_ALTERNATIVES with a free
            // camera and the panel on sets it, and any other reason clears it; AVOID_BLOCKED_ROAD
            // also turns on the overview flag, which nothing here turns off.
            cameraFocusPolicy.routeAlternativesPending = tripPlanningReason == RoutePlanner.PlanningAction.FIND_ALTERNATIVES && cameraFocusPolicy.isFreeCamera() && CameraFocusPolicy.this.routeComparisonPanel;
            if (tripPlanningReason == RoutePlanner.PlanningAction.AVOID_BLOCKED_ROAD) {
                CameraFocusPolicy.this.routeOverviewActive = true;
            }
            // Outside interactive mode both scales are zeroed. Only a fresh plan (neither
            // replanning nor a waypoint edit) switches to the remaining-route overview and
            // refocuses a following camera.
            if (CameraFocusPolicy.this.isMapNavigationAllowed() && !CameraFocusPolicy.this.interactive) {
                CameraFocusPolicy.this.routeZoomScale = 0;
                CameraFocusPolicy.this.savedRouteZoom = 0;
                if (!tripPlanningReason.isReplanning() && !tripPlanningReason.isWaypointEdit()) {
                    CameraFocusPolicy.this.cameraController.setMode(MapController.MapMode.OVERVIEW_MODE_REMAINING_ROUTE);
                    CameraFocusPolicy.this.lastOverviewAllowed = true;
                    if (CameraFocusPolicy.this.isFollowingCamera()) {
                        CameraFocusPolicy.this.updateCameraFocus(true);
                    }
                }
            }
        }

        @Override
        public void onAvoidChanged(int errorCode, EnumSet<PositionSample.RoadType> failedCriteria) {
            if (DebugFlags.DEBUG_LOGGING) {
                StringBuilder sb = Log2.newBuilder("onRoutePlanningFailed(), errorCode = ");
                sb.append(errorCode);
                sb.append(", failedCriteria");
                sb.append(failedCriteria);
                sb.toString();
            }
            CameraFocusPolicy cameraFocusPolicy = CameraFocusPolicy.this;
            // Pending alternatives survive a failure only when errorCode is 9; any other code
            // clears them.
            cameraFocusPolicy.routeAlternativesPending = errorCode == 9 && cameraFocusPolicy.routeAlternativesPending;
        }

        @Override
        public void onInserted(RoutePlanner routePlanner, RoutePlanner.PlanningAction tripPlanningReason) {
            CameraFocusPolicy cameraFocusPolicy = CameraFocusPolicy.this;
            // A finished plan always ends the pending alternatives; the overview is refreshed only
            // with the comparison panel off and the overview flag set.
            cameraFocusPolicy.routeAlternativesPending = false;
            if (cameraFocusPolicy.isMapNavigationAllowed() && !CameraFocusPolicy.this.routeComparisonPanel && CameraFocusPolicy.this.routeOverviewActive) {
                CameraFocusPolicy.this.focusOnOverview();
            }
        }

        @Override
        public void onUpdate() {
            // When navigation is allowed, the listener removes itself after the first update, so
            // later updates are ignored until onResult adds it again.
            if (CameraFocusPolicy.this.isMapNavigationAllowed()) {
                if (CameraFocusPolicy.this.isFollowingCamera()) {
                    boolean autoSwitchAllowed;
                    if (CameraFocusPolicy.this.activeRouteKnown) {
                        ScreenComponent currentScreen = ((MapPresenter.RouteSettingsHolder) CameraFocusPolicy.this.routeContext).currentSettings.getCurrentScreen();
                        autoSwitchAllowed = !(currentScreen instanceof NavigationGuard) || ((NavigationGuard) currentScreen).isVisible2();
                    } else {
                        autoSwitchAllowed = false;
                    }
                    // The automatic switch needs a visible guard screen (or no guard), a known
                    // active route, and no interactive, in-progress or blocked state.
                    if (autoSwitchAllowed && !CameraFocusPolicy.this.interactive && !CameraFocusPolicy.this.routeInProgress && !CameraFocusPolicy.this.autoSwitchBlocked) {
                        // The global pubsub flag decides whether a 3D result is flattened to 2D.
                        CameraFocusPolicy.this.applyCameraMode(CameraFocusPolicy.this.appContext.getSystemPort().getGlobalSettings().getBoolean("com.obsatro.navui.pubsub.auto_map_switch_overview_for_guidance", false), false, true);
                    }
                }
                RouteTasks routeTasks = CameraFocusPolicy.this.sources;
                Objects.requireNonNull(routeTasks);
                Intrinsics.checkNotNullParameter(this, "listener");
                routeTasks.currentRouteTask.removeUpdateListener(this);
            }
            // Cleared even when navigation is disallowed, so a skipped first update cannot act
            // later.
            CameraFocusPolicy.this.activeRouteKnown = false;
        }

        @Override
        public void onResult(RouteTask currentRoute) {
            if (DebugFlags.DEBUG_LOGGING) {
                Log2.concat("onActiveRoute(), activeRoute: ", currentRoute);
            }
            boolean allowAutoOverview = false;
            // True only for a deviation-recovery route that arrives while no earlier active route
            // is still awaiting its first update.
            CameraFocusPolicy.this.routeInProgress = currentRoute != null && currentRoute.getReplanReason().isDeviationRecovery() && !CameraFocusPolicy.this.activeRouteKnown;
            if (currentRoute != null && CameraFocusPolicy.this.isMapNavigationAllowed()) {
                CameraFocusPolicy.this.routeZoomScale = 0;
                CameraFocusPolicy.this.savedRouteZoom = 0;
                CameraFocusPolicy.this.cameraStateStale = false;
                // In these cases the camera is refreshed only if the route is not active.
                // Otherwise focus moves with overview unless the zoom is already 12000, which
                // gives false.
                if (CameraFocusPolicy.this.initialCameraPending || !CameraFocusPolicy.this.isFollowingCamera() || CameraFocusPolicy.this.interactive || CameraFocusPolicy.this.routeInProgress) {
                    if (!currentRoute.isActive()) {
                        CameraFocusPolicy.this.refreshCamera(false);
                    }
                } else {
                    CameraFocusPolicy cameraFocusPolicy = CameraFocusPolicy.this;
                    if (cameraFocusPolicy.cameraController.getZoom() != 12000) {
                        allowAutoOverview = true;
                    }
                    cameraFocusPolicy.updateCameraFocus(allowAutoOverview);
                }
                RouteTasks routeTasks = CameraFocusPolicy.this.sources;
                Objects.requireNonNull(routeTasks);
                Intrinsics.checkNotNullParameter(this, "listener");
                // Added on each result so the next update can trigger at most one automatic mode
                // switch.
                routeTasks.currentRouteTask.addUpdateListener(this);
                CameraFocusPolicy.this.activeRouteKnown = true;
            }
            // Stored even when the result is null or navigation is disallowed.
            CameraFocusPolicy.this.activeRoute = currentRoute;
        }

        @Override
        public void onOptionChanged(RouteTask routeTask, RoutePlanningTask.RouteOptionsListener.RouteSpeedMode routeSpeedMode, int errorCode) {
        }

        @Override
        public void onAvoid(RouteTask routeTask, EnumSet<PositionSample.RoadType> checkedAvoids) {
        }
    }
}
