/*
 * Forwards every change notification from the state holder it is registered on to the home speed
 * model, which rewrites the current street name into its own model writer.
 */
package app.home;

import app.model.StateHolder;

public final class CurrentStreetNameListener implements StateHolder.StateListener {
    public final HomeSpeedModel homeSpeedModel;

    @Override
    public final void onChanged() {
        HomeSpeedModel homeSpeedModel = this.homeSpeedModel;
        homeSpeedModel.updateCurrentStreetName(homeSpeedModel.model);
    }

    public CurrentStreetNameListener(HomeSpeedModel homeSpeedModel) {
        this.homeSpeedModel = homeSpeedModel;
    }
}
