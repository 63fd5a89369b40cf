package app.navui.binding;

import android.os.SystemClock;

import com.obsatro.navui.sigviewkit.SigSpeedCameraView;

/**
 * Runnable that normalizes moving spine animation.
 */
public final class SpeedCameraFrameTask implements Runnable {
    public final SigSpeedCameraView cameraView;

    public SpeedCameraFrameTask(SigSpeedCameraView cameraView) {
        this.cameraView = cameraView;
    }

    /**
     * Advances only while the moving camera is animating and a hide is scheduled. Positions jump
     * up at once but decay downward.
     */
    @Override
    public final void run() {
        SigSpeedCameraView localCameraView = this.cameraView;
        if (localCameraView.movingCameraAnimating && localCameraView.hideScheduled) {
            float realDelta = localCameraView.movingCameraPosition - localCameraView.movingCameraPeak;
            // When the position has passed the peak, it is shown directly and the peak is reset 16
            // above it. For example, position 50 gives a peak of 66.
            if (realDelta > 0.0f) {
                localCameraView.displayedCameraPosition = localCameraView.movingCameraPosition;
                localCameraView.movingCameraPeak = localCameraView.movingCameraPosition + 16.0f;
            } else {
                // Otherwise the shown value moves by 18% of the (negative) delta per frame. It
                // never drops below position plus delta or below 0. Example: displayed 40, delta
                // -10 gives max(pos-10, 38.2).
                localCameraView.displayedCameraPosition = Math.max(0.0f, Math.max(localCameraView.movingCameraPosition + realDelta, (realDelta * 0.17999999F) + localCameraView.displayedCameraPosition));
            }

            float zoneEndPosition = localCameraView.movingZoneEndPosition;
            float delta2 = zoneEndPosition - localCameraView.movingZoneEndReference;
            if (delta2 > 0.0f) {
                localCameraView.displayedZoneEndPosition = zoneEndPosition;
                localCameraView.zoneEndIncreased = true;
            } else {
                // After an increase, the shown zone end first drops by the full delta once, then
                // decays like the camera position.
                if (localCameraView.zoneEndIncreased) {
                    localCameraView.zoneEndIncreased = false;
                    localCameraView.displayedZoneEndPosition += delta2;
                }
                localCameraView.displayedZoneEndPosition = Math.max(0.0f, Math.max(zoneEndPosition + delta2, (delta2 * 0.17999999F) + localCameraView.displayedZoneEndPosition));
            }
            localCameraView.updateSpineHeights();
            // While either marker is shown, a pending auto-hide is cancelled. Otherwise one is
            // posted 2000 ms later, at most once at a time.
            if (localCameraView.showMovingCamera || localCameraView.showMovingZoneEnd) {
                if (localCameraView.autoHidePending) {
                    localCameraView.autoHidePending = false;
                    localCameraView.removeCallbacks(localCameraView.autoHideRunnable);
                }
            } else if (!localCameraView.autoHidePending) {
                localCameraView.autoHidePending = true;
                localCameraView.postDelayed(localCameraView.autoHideRunnable, 2000L);
            }
            // Stops the animation when a shown marker has decayed to exactly 0.
            if ((localCameraView.displayedCameraPosition == 0.0f && localCameraView.showMovingCamera) || (localCameraView.displayedZoneEndPosition == 0.0f && localCameraView.showMovingZoneEnd)) {
                localCameraView.movingCameraAnimating = false;
                localCameraView.hideScheduled = false;
                localCameraView.cancelHide();
                return;
            }
            // Schedule the next frame roughly 200 ms after the previous one
            long diff = SystemClock.uptimeMillis() - localCameraView.hideScheduledTime - 200L;
            // Aims for a 200 ms cadence from the previous frame. An elapsed time of 0–200 ms
            // beyond 200 shortens the delay; anything later runs at once. For example, 250 ms
            // elapsed gives diff 50 and a delay of 150.
            long uNextDelay = diff > 0L ? (diff < 200L ? 200L - diff : 0L) : 200L;
            localCameraView.hideScheduledTime = SystemClock.uptimeMillis();
            localCameraView.postDelayed(localCameraView.hideMovingCameraRunnable, uNextDelay);
        }
    }
}
