/*
 * Pre-navigation camera policy that always resolves the mode from getGuidanceCameraMode, ignoring
 * newRoute. In each lifecycle hook it chooses between refreshing the camera and reapplying that
 * mode.
 */
package app.navigation.mapelement.guidance;

import app.context.AppContext;
import app.map.defaultmap.CameraFocusPolicy;
import app.map.defaultmap.CameraHost;
import app.map.defaultmap.RouteTasks;
import app.mapview.MapController;
import app.mapview.MapViewComponent;
import app.settings.PreferenceStore;
import app.util.DebugFlags;

/**
 * Model that keeps track on the pre-navigation mode of the map.
 *
 */

@SuppressWarnings("nls")
public class SimpleCameraController extends CameraFocusPolicy {
    public SimpleCameraController(AppContext context, MapViewComponent.MapViewHolder mapViewHolder, PreferenceStore settings, RouteTasks sources, CameraHost host) {
        super(context, mapViewHolder, settings, sources, host);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart() {
        applyAutoZoom();
        // A following camera gets the mode applied; any other camera is refreshed with true.
        if (isFollowingCamera()) {
            applyCameraMode(false, true, false);
        } else {
            refreshCamera(true);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStop() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // Nothing happens during interactive use or when map navigation is not allowed. With
        // overview allowed the camera is refreshed; otherwise the mode is reapplied unless
        // zoomOutAtStart is set.
        if (isMapNavigationAllowed() && !interactive) {
            if (lastOverviewAllowed) {
                refreshCamera(false);
            } else {
                if (!zoomOutAtStart) {
                    applyCameraMode(false, false, false);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MapController.MapMode resolveCameraMode(final boolean newRoute) {
        return getGuidanceCameraMode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCameraStateReset() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // The camera is refreshed only once the initial camera set-up is done and the user is not
        // interacting.
        if (isMapNavigationAllowed() && !initialCameraPending && !interactive) {
            refreshCamera(false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTripStarted() {
        applyCameraMode(false, true, false);
    }

    @Override
    public void onTripEnded() {
        // The flag is cleared first, unlike in the guidance controller, so the calls below already
        // see it as false.
        initialCameraPending = false;
        savedScale = (int) cameraController.getModeScale(getGuidanceCameraMode());

        if (lastOverviewAllowed) {
            refreshCamera(true);
        } else {
            applyCameraMode(false, true, false);
        }
    }
}
