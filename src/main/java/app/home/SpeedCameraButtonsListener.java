/*
 * Forwards each change notification to the home speed model, which rewrites its speed camera
 * buttons into its own model writer.
 */
package app.home;

import app.model.StateHolder;

public final class SpeedCameraButtonsListener implements StateHolder.StateListener {
    public final HomeSpeedModel homeSpeedModel;

    @Override
    public final void onChanged() {
        HomeSpeedModel homeSpeedModel = this.homeSpeedModel;
        homeSpeedModel.updateSpeedCameraButtons(homeSpeedModel.model);
    }

    public SpeedCameraButtonsListener(HomeSpeedModel homeSpeedModel) {
        this.homeSpeedModel = homeSpeedModel;
    }
}
