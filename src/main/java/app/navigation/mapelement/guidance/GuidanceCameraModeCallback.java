package app.navigation.mapelement.guidance;

import melroto.callbacks.MelroToCallbacks;

/**
 * Callback that the guidance camera controller registers with its module.
 */
public final class GuidanceCameraModeCallback implements MelroToCallbacks.Callback2 {
    /**
     * The controller this callback was created for; it is fixed at construction.
     */
    public final GuidanceCameraController controller;

    public GuidanceCameraModeCallback(final GuidanceCameraController controller) {
        this.controller = controller;
    }

}
