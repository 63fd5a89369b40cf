/*
 * Forwards each change notification to the home speed model, which rewrites its street shields
 * into its own model writer.
 */
package app.home;

import app.model.StateHolder;

public final class StreetShieldsListener implements StateHolder.StateListener {
    public final HomeSpeedModel homeSpeedModel;

    @Override
    public final void onChanged() {
        HomeSpeedModel homeSpeedModel = this.homeSpeedModel;
        homeSpeedModel.updateStreetShields(homeSpeedModel.model);
    }

    public StreetShieldsListener(HomeSpeedModel homeSpeedModel) {
        this.homeSpeedModel = homeSpeedModel;
    }
}
