/*
 * Chooses and reapplies the guidance camera from the three modes in CAMERA_MODES, and keeps the
 * active one as modeIndex into that list. resolveCameraMode takes the mode from
 * getGuidanceCameraMode on the first camera set-up or a new route, and otherwise reuses modeIndex,
 * which onStart and switchToArrivalMode move. The lifecycle hooks decide whether to reapply the
 * mode, refresh the camera or leave it alone, going by the base policy's interactive and overview
 * flags. modeCallback is added to mapModule after the base listeners are registered and removed
 * before they are unregistered.
 */
package app.navigation.mapelement.guidance;

import app.context.AppContext;
import app.core.value.RouteRequest;
import app.map.defaultmap.CameraFocusPolicy;
import app.map.defaultmap.CameraHost;
import app.map.defaultmap.RouteTasks;
import app.mapview.MapController;
import app.mapview.MapViewComponent;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import melroto.callbacks.MelroToCallbacks;
import app.util.DebugFlags;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 *
 * Model that keeps track of the navigation mode of the map.
 *
 */
public class GuidanceCameraController extends CameraFocusPolicy {

    /**
     * Navigation camera modes.
     */
    public static final List<MapController.MapMode> CAMERA_MODES = Collections.unmodifiableList(Arrays.asList(
            MapController.MapMode.GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_3D,
            MapController.MapMode.GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_2D,
            MapController.MapMode.GUIDANCE_MODE_CURRENT_POSITION_NORTH_UP_2D
    ));

    /**
     * The currently applied map mode (index).
     */
    public int modeIndex;

    /**
     * Module the callback is registered with.
     */
    public MelroToCallbacks mapModule;

    /**
     * Instance of the callback.
     */
    public final MelroToCallbacks.Callback2 modeCallback = new GuidanceCameraModeCallback(this);

    public GuidanceCameraController(AppContext context, MapViewComponent.MapViewHolder mapViewHolder, PreferenceStore settings, RouteTasks sources, CameraHost host) {
        super(context, mapViewHolder, settings, sources, host);
        // mapModule may be left null here, so registerListeners and unregisterListeners check it
        // before use.
        this.mapModule = context.getTheme().getKitAsync(MelroToCallbacks.class).get();

    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart() {
        // When the camera is in a direction-up mode, the stored index moves forward by one and
        // wraps: with three modes, index 0 becomes 1 and index 2 becomes 0.
        if (MapController.MapMode.isDirectionUp(cameraController.getMode())) {
            modeIndex = (modeIndex + 1) % CAMERA_MODES.size();
        }
        applyAutoZoom();
        applyCameraMode(false, true, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStop() {
        if (isMapNavigationAllowed()) {
            // With a route, the mode is reapplied only when neither overview nor interactive use
            // is on, and the route request is reset afterwards in both cases; without a route,
            // only interactive use stops the reapply.
            final RouteRequest route = sources.routePlanningTask.getRouteInfo();
            if (route != null) {
                if (lastOverviewAllowed || interactive) {
                    // Don't override camera while overview is allowed.
                } else {
                    applyCameraMode(false, false, false);
                }
                route.reset();
            } else if (!interactive) {
                applyCameraMode(false, false, false);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MapController.MapMode resolveCameraMode(final boolean newRoute) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        final MapController.MapMode mode;
        // On the first set-up or a new route, the stored index is synced to the chosen mode, so
        // later calls without a new route reuse it through get(modeIndex).
        if (initialCameraPending || newRoute) {
            mode = getGuidanceCameraMode();
            modeIndex = CAMERA_MODES.indexOf(mode);
        } else {
            mode = CAMERA_MODES.get(modeIndex);
        }
        if (DebugFlags.DEBUG_LIST) {
            final String message = "getCameraModeForGuidance() returned: " + mode;
        }
        return mode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerListeners() {
        super.registerListeners();

        // register the callback
        if (mapModule != null) {
            mapModule.addCallback(modeCallback);
        }
    }

    @Override
    public void applyDefaultCamera() {
        applyCameraMode(false, false, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void unregisterListeners() {
        // un-register the callback
        if (mapModule != null) {
            mapModule.removeCallback(modeCallback);
        }

        super.unregisterListeners();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCameraStateReset() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // Overview permission is cleared and the stored cameraMode is entered again, with no check
        // of interactive or route state.
        lastOverviewAllowed = false;
        cameraController.enterMode(cameraMode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void switchToArrivalMode() {
        super.switchToArrivalMode();

        // The mode is read after the base switch. North-up 2D gives index 2 and any other mode
        // gives direction-up 2D at index 1, so the 3D mode is not picked up again from the index
        // afterwards.
        final MapController.MapMode currentMode = cameraController.getMode();
        if (currentMode == MapController.MapMode.GUIDANCE_MODE_CURRENT_POSITION_NORTH_UP_2D) {
            modeIndex = CAMERA_MODES.indexOf(MapController.MapMode.GUIDANCE_MODE_CURRENT_POSITION_NORTH_UP_2D);
        } else {
            modeIndex = CAMERA_MODES.indexOf(MapController.MapMode.GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_2D);
        }
    }

    @Override
    public void onTripStarted() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        applyCameraMode(false, true, false);
    }

    @Override
    public void onTripEnded() {
        // The scale of the guidance mode is cast to int, which drops any fraction: 1500.7 becomes
        // 1500.
        savedScale = (int) cameraController.getModeScale(getGuidanceCameraMode());
        final SettingsConstants.MapViewMode option = NavUtils.getEnumSettingOrNull(settings, "com.obsatro.navui.setting.GuidanceView", SettingsConstants.MapViewMode.class);
        // getEnumSettingOrNull may return null, so the constant is put first in the
        // comparison.
        if (SettingsConstants.MapViewMode.ROUTE_OVERVIEW.equals(option)) {
            refreshCamera(false);
        } else {
            applyCameraMode(false, true, false);
        }
        // The flag is cleared last, so it still holds its old value during the camera calls above.
        initialCameraPending = false;
    }

}
