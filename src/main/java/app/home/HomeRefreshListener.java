package app.home;

import app.model.StateHolder;

/**
 * Listener that refreshes the secondary speed limit in the home model.
 */
class HomeRefreshListener implements StateHolder.StateListener {

    private final HomeSpeedModel presenter;

    HomeRefreshListener(HomeSpeedModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged() {
        // Any change to the observed state recomputes the secondary speed limit from scratch.
        presenter.updateSecondarySpeedLimit(presenter.model);
    }
}
