/*
 * Executing this action unregisters the stored item listener from the presenter's map source,
 * keyed by the presenter's mapKey.
 */
package app.map.v2;

import app.mapview.MapViewComponent.ListenerSet;
import app.tasks.RouteListenerManager;
import app.util.Action;

public final class DeleteTripAction implements Action {
    public final MapLayerController presenter;
    public final ListenerSet.ItemListener trip;

    @Override
    public final void execute() {
        MapLayerController presenter = this.presenter;
        ListenerSet.ItemListener cb = this.trip;
        ListenerSet mapSource = presenter.mapSource;
        // mapSource is cast to RouteListenerManager on the next line, so execute throws
        // ClassCastException if the presenter holds some other ListenerSet.
        String mapKey = presenter.mapKey;
        ((RouteListenerManager) mapSource).unregisterTagListener(mapKey, cb);
    }

    public DeleteTripAction(MapLayerController presenter, ListenerSet.ItemListener cb) {
        this.presenter = presenter;
        this.trip = cb;
    }
}
