package app.map.v2;

import com.obsatro.welnenix.map.Marker;

import app.map.marker.CustomMapLayer;
import app.map.marker.RenderHook;

/**
 * The render hook of a MapLayerController: the controller's layer list, its layers by name and its
 * marker registry follow the layers it created, so that finished layers and removed markers are
 * forgotten (a named layer's name is free again once it is finished).
 */
public final class OwnerHolder implements RenderHook {

    public final MapLayerController outer;

    public OwnerHolder(MapLayerController outer) {
        this.outer = outer;
    }

    @Override
    public void onMapLayerFinished(CustomMapLayer layer) {
        outer.layers.remove(layer);
        outer.layersByName.values().remove(layer);
    }

    @Override
    public void removeMapMarker(Marker marker) {
        outer.markerEntries.remove(marker);
    }
}
