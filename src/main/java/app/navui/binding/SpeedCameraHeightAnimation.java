/*
 * Grows the track box from trackBoxHeight toward expandedHeight by writing its layout height on
 * every frame and requesting a layout.
 */
package app.navui.binding;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.obsatro.navui.sigviewkit.SigSpeedCameraReportingView;

/**
 * An animation that manages the height of the track box when it gets expanded or collapsed.
 */
public class SpeedCameraHeightAnimation extends Animation {

    public final SigSpeedCameraReportingView view;

    public SpeedCameraHeightAnimation(final SigSpeedCameraReportingView view) {
        this.view = view;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        int targetHeight;
        if (interpolatedTime == 1) {
            targetHeight = view.expandedHeight;
        } else {
            // The height is interpolated linearly and truncated to int. For example, 100 and 300
            // at time 0.25 give 100 + 200 * 0.25 = 150.
            targetHeight = (int) (view.trackBoxHeight + (view.expandedHeight - view.trackBoxHeight) * interpolatedTime);
        }
        // On the final frame, the exact expanded height is used, and the animation is cancelled
        // and cleared from the track box.
        if (interpolatedTime == 1) {
            cancel();
            view.trackBox.clearAnimation();
        }
        view.trackBox.getLayoutParams().height = targetHeight;
        view.trackBox.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
