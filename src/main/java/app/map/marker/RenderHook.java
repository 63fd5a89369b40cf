package app.map.marker;

import com.obsatro.welnenix.map.Marker;

/**
 * Told by a CustomMapLayer when the layer is finished and when one of its markers is removed.
 */
public interface RenderHook {
    void onMapLayerFinished(CustomMapLayer layer);

    void removeMapMarker(Marker marker);
}
