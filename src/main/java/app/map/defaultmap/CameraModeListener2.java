/*
 * Forwards each camera mode change from the map controller to SigDefaultMap, which recomputes its
 * mode-dependent state through updateMapMode. The new mode itself is used only in debug text.
 */
package app.map.defaultmap;

import app.mapview.MapController;
import app.util.DebugFlags;

import java.util.Objects;

public final class CameraModeListener2 implements MapController.ModeChangeListener {
    public final SigDefaultMap controller;

    public CameraModeListener2(SigDefaultMap sigDefaultMap) {
        this.controller = sigDefaultMap;
    }

    @Override // app.mapview.MapController.ModeChangeListener
    public final void onModeChanged(MapController.MapMode mapMode) {
        SigDefaultMap sigDefaultMap = this.controller;
        Objects.requireNonNull(sigDefaultMap);
        if (DebugFlags.DEBUG_CAMERA) {
            String message = "onCameraModeChanged(), cameraMode: " + mapMode;
        }
        sigDefaultMap.updateMapMode();
    }
}
