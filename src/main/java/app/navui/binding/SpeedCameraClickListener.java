/*
 * Forwards a click on the speed camera view to each click listener registered in its model under
 * the click listener key. The camera view is passed on in place of the clicked view.
 */
package app.navui.binding;

import android.view.View;

import app.text.ClickListener;
import com.obsatro.navui.sigviewkit.SigSpeedCameraView;
import com.obsatro.navui.viewkit.NavSpeedCameraView;

/**
 * Notifies any click listeners that the {@link SigSpeedCameraView speed camera view} was clicked.
 *
 * @see NavSpeedCameraView
 */
public final class SpeedCameraClickListener implements View.OnClickListener {
    public final SigSpeedCameraView cameraView;

    @Override
    public final void onClick(View v) {
        SigSpeedCameraView cameraView = this.cameraView;

        // The callback list is read from the model on each click rather than cached here.
        for (ClickListener clickListener : cameraView.getModel().<ClickListener>getModelCallbacks(NavSpeedCameraView.SpeedCameraKey.CLICK_LISTENER)) {
            clickListener.onClick(cameraView);
        }
    }

    public SpeedCameraClickListener(SigSpeedCameraView cameraView) {
        this.cameraView = cameraView;
    }
}
