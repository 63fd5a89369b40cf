package app.home;

import app.model.StateHolder;

/**
 * Refreshes the risk zone buttons on the speed model whenever the observed state changes.
 */
public final class RiskZoneButtonsListener implements StateHolder.StateListener {
    public final HomeSpeedModel homeSpeedModel;

    @Override
    public final void onChanged() {
        HomeSpeedModel homeSpeedModel = this.homeSpeedModel;
        homeSpeedModel.updateRiskZoneButtons(homeSpeedModel.model);
    }

    public RiskZoneButtonsListener(HomeSpeedModel homeSpeedModel) {
        this.homeSpeedModel = homeSpeedModel;
    }
}
