/*
 * Detaches one state listener from EndRouteButtonPresenter's active-route holder when run.
 */
package app.home;

import app.util.Releasable;
import app.model.StateHolder;

/**
 * Action to remove the listener from the active route state.
 */
class RouteListenerRemover implements Releasable {

    private final EndRouteButtonPresenter presenter;
    private final StateHolder.StateListener listener;

    RouteListenerRemover(EndRouteButtonPresenter presenter, StateHolder.StateListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void execute() {
        // Removal matches the instance that the presenter's constructor added; only the
        // active-route holder is touched.
        presenter.activeRouteState.listeners.remove(listener);
    }

}
