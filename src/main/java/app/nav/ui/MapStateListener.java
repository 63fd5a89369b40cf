/*
 * Stateless shared consumer that, given a SigDefaultMap, marks its camera controller's zoom reset
 * as pending and then resets the camera state.
 */
package app.nav.ui;

import app.data.ValueConsumer;
import app.map.defaultmap.CameraFocusPolicy;
import app.map.defaultmap.SigDefaultMap;

public final class MapStateListener implements ValueConsumer {
    public static final MapStateListener INSTANCE = new MapStateListener();

    @Override
    public final void accept(Object map) {
        // Any argument that is not a SigDefaultMap throws ClassCastException.
        CameraFocusPolicy cameraController = ((SigDefaultMap) map).cameraController;
        cameraController.zoomResetPending = true;
        cameraController.resetCameraState();
    }
}
