/*
 * Marker that passes its resolve identifier, position and listeners straight to MapItemLocation
 * and adds only the MapItemGroup type.
 */
package app.map.marker;

import app.core.GeoPoint;
import app.mapview.MapViewComponent;
import app.route.overlay.MapItemGroup;

public class LabeledMapMarker extends MapItemLocation implements MapItemGroup {

    public LabeledMapMarker(final MapViewComponent.ListenerSet listener, final String resolveUuid, final GeoPoint position) {
        super(resolveUuid, position, listener);
    }
}
