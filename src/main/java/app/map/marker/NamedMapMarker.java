package app.map.marker;

import app.core.GeoPoint;
import app.mapview.MapViewComponent;
import app.route.overlay.MapItemSelection;

/**
 * A map marker with a label.
 */
public class NamedMapMarker extends MapItemLocation implements MapItemSelection {

    /**
     * Creates a marker with a label
     *
     * @param listener
     *        the listeners of this marker
     * @param label
     *        the label of the new marker
     * @param position
     *        the position of the new marker
     */
    public NamedMapMarker(final MapViewComponent.ListenerSet listener, final String label, final GeoPoint position) {
        // The label goes to the superclass unchanged; a null label is passed through.
        super(label, position, listener);
    }
}
