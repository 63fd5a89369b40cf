package app.nav.ui;

import app.core.Place;
import app.data.ValueConsumer;
import app.map.v2.MapLayerController;
import app.mapkit.marker.PoiMarker;
import app.map.defaultmap.SigDefaultMap;

public final class RouteSearchResultConsumer implements ValueConsumer {
    public final LocationSearchController.BatchSearchListener searchOwner;

    public RouteSearchResultConsumer(LocationSearchController.BatchSearchListener listener) {
        this.searchOwner = listener;
    }

    @Override
    public final void accept(Object obj) {
        LocationSearchController.BatchSearchListener batchSearchListener = this.searchOwner;
        SigDefaultMap sigDefaultMap = (SigDefaultMap) obj;
        // This requires a selected place, since its coordinate is read without a null check.
        Place poi = batchSearchListener.searchTask.selectedPlace;
        ((PoiMarker) (sigDefaultMap.mapMarkers = ((MapLayerController) sigDefaultMap.mapSession.getTrafficFlow()).createPoiMarker(poi))).setPlace(poi);
        sigDefaultMap.destinationLayer.showMarker(poi.getCoordinate(), sigDefaultMap.mapMarkers, false);
    }
}
