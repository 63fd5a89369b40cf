/*
 * Handles map status changes for a MapPresenter. Any status except MAP_STATUS_CHANGED resets the
 * parent's service locator. Every status clears the presenter's tasks, and RECOVERABLE also
 * destroys the map.
 */
package app.kit;

import app.core.MapStatusTracker;
import app.data.PairConsumer;

public final class MapStatusListener implements PairConsumer {
    public final MapPresenter presenter;

    public MapStatusListener(MapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object taskContextObj, Object statusObj) {
        // The first argument is ignored; a status of another type throws ClassCastException.
        MapStatusTracker.MapStatusChange mapStatus = (MapStatusTracker.MapStatusChange) statusObj;
        if (mapStatus != MapStatusTracker.MapStatusChange.MAP_STATUS_CHANGED) {
            presenter.parent.serviceLocator.resetAll();
        }
        presenter.clearTasks();
        if (mapStatus == MapStatusTracker.MapStatusChange.RECOVERABLE) {
            presenter.destroyMap();
        }
    }
}
