/*
 * A shared stateless consumer that takes a default map, clears its camera's pending zoom reset and
 * then resets the camera state.
 */
package app.nav.ui;

import app.data.ValueConsumer;
import app.map.defaultmap.CameraFocusPolicy;
import app.map.defaultmap.SigDefaultMap;

/** The Class MapElementResetter. */
public final class MapElementResetter implements ValueConsumer {

    public static final MapElementResetter INSTANCE = new MapElementResetter();

    @Override
    public final void accept(Object value) {
        // The value has to be a SigDefaultMap; any other type throws ClassCastException here.
        SigDefaultMap sigMap = (SigDefaultMap) value;
        CameraFocusPolicy cameraPolicy = sigMap.cameraController;
        cameraPolicy.zoomResetPending = false;
        cameraPolicy.resetCameraState();
    }

}
