/*
 * Runs one step of the moving speed camera animation, only while both movingCameraAnimating and
 * hideScheduled are set. Each step smooths the camera and zone end positions, then updates the
 * spine heights. It then either cancels or delays movingCameraUpdateRunnable, and finally stops
 * the animation or posts hideMovingCameraRunnable again. All of this state lives in fields of the
 * view and is shared with that view's own code.
 */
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

    @Override
    public final void run() {
        SigSpeedCameraView localCameraView = this.cameraView;
        if (localCameraView.movingCameraAnimating && localCameraView.hideScheduled) {
            float realDelta = localCameraView.movingCameraPosition - localCameraView.movingCameraPositionPrevious;
            if (realDelta > 0.0f) {
                localCameraView.movingCameraPositionExtrapolated = localCameraView.movingCameraPosition;
                // Setting previous to position + 16 means the next run sees a delta of -16 if the
                // position has not moved.
                localCameraView.movingCameraPositionPrevious = localCameraView.movingCameraPosition + 16.0f;
            } else {
                // A shrinking position moves the extrapolated value by 18% of the delta, unless
                // position + delta is higher, and never below 0. For example, position 100,
                // previous 120 and extrapolated 110 give max(80, 106.4) = 106.4.
                localCameraView.movingCameraPositionExtrapolated = Math.max(0.0f, Math.max(localCameraView.movingCameraPosition + realDelta, (realDelta * 0.17999999F) + localCameraView.movingCameraPositionExtrapolated));
            }

            float zoneEndPosition = localCameraView.movingZoneEndPosition;
            float delta2 = zoneEndPosition - localCameraView.movingZoneEndPositionPrevious;
            if (delta2 > 0.0f) {
                localCameraView.movingZoneEndPositionExtrapolated = zoneEndPosition;
                localCameraView.movingZoneEndPositionEstimating = true;
            } else {
                // On the first shrinking step after a growth, the full delta is applied once
                // before the smoothed step.
                if (localCameraView.movingZoneEndPositionEstimating) {
                    localCameraView.movingZoneEndPositionEstimating = false;
                    localCameraView.movingZoneEndPositionExtrapolated += delta2;
                }
                localCameraView.movingZoneEndPositionExtrapolated = Math.max(0.0f, Math.max(zoneEndPosition + delta2, (delta2 * 0.17999999F) + localCameraView.movingZoneEndPositionExtrapolated));
            }
            localCameraView.updateSpineHeights();
            // While either element is shown, any pending update is cancelled. Otherwise one update
            // is posted for 2000 ms later, and moveUpdatePending keeps it from being posted twice.
            if (localCameraView.showMovingCamera || localCameraView.showMovingZoneEnd) {
                if (localCameraView.moveUpdatePending) {
                    localCameraView.moveUpdatePending = false;
                    localCameraView.removeCallbacks(localCameraView.movingCameraUpdateRunnable);
                }
            } else if (!localCameraView.moveUpdatePending) {
                localCameraView.moveUpdatePending = true;
                localCameraView.postDelayed(localCameraView.movingCameraUpdateRunnable, 2000L);
            }
            // The animation stops once a shown element's extrapolated position reaches 0.
            if ((localCameraView.movingCameraPositionExtrapolated == 0.0f && localCameraView.showMovingCamera) || (localCameraView.movingZoneEndPositionExtrapolated == 0.0f && localCameraView.showMovingZoneEnd)) {
                localCameraView.movingCameraAnimating = false;
                localCameraView.hideScheduled = false;
                localCameraView.cancelHide();
                return;
            }
            // Schedule the next frame roughly 200 ms after the previous one
            long diff = SystemClock.uptimeMillis() - localCameraView.hideScheduledTime - 200L;
            // For example, 250 ms since the last run gives diff 50 and a delay of 150. At 100 ms
            // the delay is 200, and at 450 ms or more it is 0.
            long uNextDelay = diff > 0L ? (diff < 200L ? 200L - diff : 0L) : 200L;
            localCameraView.hideScheduledTime = SystemClock.uptimeMillis();
            localCameraView.postDelayed(localCameraView.hideMovingCameraRunnable, uNextDelay);
        }
    }
}
