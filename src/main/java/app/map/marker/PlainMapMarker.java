package app.map.marker;

import app.core.GeoPoint;
import app.mapview.MapViewComponent;
import app.route.overlay.MapItemOverlay;

/**
 * A map marker without a caption.
 */
public class PlainMapMarker extends MapItemLocation implements MapItemOverlay {

    /**
     * Creates a marker without a caption
     *
     * @param listener
     *        the listeners of this marker
     * @param position
     *        the position of the new marker
     */
    public PlainMapMarker(final MapViewComponent.ListenerSet listener, final GeoPoint position) {
        // No label is passed, so the marker has no caption.
        super(null, position, listener);
    }

    @Override
    public void resolveByUuid(final MapViewComponent.ListenerSet listener, final String resolveUuid) {
        // Markers of this class are never resolved by UUID; calling this always throws.
        throw new UnsupportedOperationException("This method is not used");
    }
}
