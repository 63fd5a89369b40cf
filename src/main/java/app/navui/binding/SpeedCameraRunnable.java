package app.navui.binding;

import com.obsatro.navui.sigviewkit.SigSpeedCameraView;

/**
 * Cancels the pending hide of the {@link SigSpeedCameraView speed camera view}.
 */
public final class SpeedCameraRunnable implements Runnable {
    public final SigSpeedCameraView cameraView;

    /**
     * Stops a scheduled hide from taking the camera view off screen.
     */
    @Override
    public final void run() {
        SigSpeedCameraView cameraView = this.cameraView;
        int currentId = SigSpeedCameraView.INITIAL_VALUE;
        cameraView.cancelHide();
    }

    public SpeedCameraRunnable(SigSpeedCameraView cameraView) {
        this.cameraView = cameraView;
    }
}
