package app.nav.ui;

import app.data.ValueConsumer;
import app.map.defaultmap.CameraFocusPolicy;
import app.map.defaultmap.SigDefaultMap;

/**
 * Marks an arrival as pending on the default map's camera and lets the map refresh its camera
 * state, which switches to the arrival view when the camera policy allows it.
 */
public final class MapStateFlagConsumer implements ValueConsumer {
    public static final MapStateFlagConsumer INSTANCE = new MapStateFlagConsumer();

    @Override
    public final void accept(Object value) {
        SigDefaultMap map = (SigDefaultMap) value;
        CameraFocusPolicy cameraPolicy = map.cameraController;
        cameraPolicy.arrivalPending = true;
        map.refreshCameraState();
    }
}
