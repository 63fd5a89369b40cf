/*
 * Accepts a SigDefaultMap, creates a POI marker for the controller's parking location through its
 * map layer and places it on the destination layer at that coordinate.
 */
package app.nav.ui;

import app.core.FuelStationWaypoint;
import app.data.ValueConsumer;
import app.map.v2.MapLayerController;
import app.map.defaultmap.SigDefaultMap;
import app.route.overlay.MarkerItem;

public final class RouteSearchResultConsumer implements ValueConsumer {
    public final NearestParkingSearchController searchOwner;

    public RouteSearchResultConsumer(NearestParkingSearchController listener) {
        this.searchOwner = listener;
    }

    @Override
    public final void accept(Object value) {
        NearestParkingSearchController batchSearchListener = this.searchOwner;
        SigDefaultMap sigDefaultMap = (SigDefaultMap) value;
        FuelStationWaypoint poi = batchSearchListener.mParkingLocation;
        // The marker is kept in mapMarkers before being added, so the map holds the same marker it
        // shows.
        sigDefaultMap.mapMarkers = ((MapLayerController) sigDefaultMap.mapSession.getTrafficFlow()).createPoiMarker(poi);
        sigDefaultMap.destinationLayer.addMarker(poi.getCoordinate(), sigDefaultMap.mapMarkers, false);
    }
}
