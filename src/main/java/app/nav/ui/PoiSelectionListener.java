/*
 * Forwards map location callbacks to a TimelinePreviewPresenter. A FuelStationWaypoint opens the
 * location preview screen as a POI map element; any other location, including null, is ignored.
 */
package app.nav.ui;

import app.core.FuelStationWaypoint;
import app.core.Location2;
import app.mapview.MapViewComponent;
import app.map.defaultmap.MapElement;

public final class PoiSelectionListener implements MapViewComponent.ListenerSet.ErrorListener {
    public final TimelinePreviewPresenter handler;

    public PoiSelectionListener(TimelinePreviewPresenter timelinePreviewPresenter) {
        this.handler = timelinePreviewPresenter;
    }

    @Override // app.mapview.MapViewComponent.ListenerSet.ErrorListener
    public final void onError(Location2 location) {
        if (location instanceof FuelStationWaypoint) {
            this.handler.startLocationPreviewScreen(location, MapElement.MapElementType.POI);
        }
    }
}
