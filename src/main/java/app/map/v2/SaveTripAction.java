/*
 * Executing this action detaches the stored update listener by calling removeActiveRouteListener2
 * on the presenter's map source.
 */
package app.map.v2;

import app.mapview.MapViewComponent.ListenerSet;
import app.tasks.RouteListenerManager;
import app.util.Action;

public final class SaveTripAction implements Action {
    public final MapLayerController presenter;
    public final ListenerSet.ItemUpdateListener tripList;

    @Override
    public final void execute() {
        MapLayerController presenter = this.presenter;
        // The source is cast to RouteListenerManager, so execute throws ClassCastException for any
        // other ListenerSet.
        ListenerSet.ItemUpdateListener cb = this.tripList;
        ((RouteListenerManager) presenter.mapSource).removeActiveRouteListener2(cb);
    }

    public SaveTripAction(MapLayerController presenter, ListenerSet.ItemUpdateListener cb) {
        this.presenter = presenter;
        this.tripList = cb;
    }
}
