/*
 * Reacts to map mode changes by asking the shared camera policy to run its trip-end handling, but
 * only while map navigation is allowed and the initial camera placement is still pending.
 */
package app.map.defaultmap;

import app.mapview.MapController.MapMode;
import app.mapview.MapController.ModeChangeListener;
import app.util.DebugFlags;

public final class CameraModeListener implements ModeChangeListener {
	public final CameraFocusPolicy planner;

	@Override
	public final void onModeChanged(MapMode cameraMode) {
		if (DebugFlags.DEBUG_LOGGING) {
			String message = "onCameraModeChanged(), cameraMode: " + cameraMode + ". In 'overview' mode? " + this.planner.lastOverviewAllowed;
		}

		// The incoming mode plays no part in this decision; both conditions are read from the
		// policy's current state.
		if (this.planner.isMapNavigationAllowed() && this.planner.initialCameraPending) {
			this.planner.onTripEnded();
		}

	}

	public CameraModeListener(CameraFocusPolicy planner) {
		this.planner = planner;
	}
}
