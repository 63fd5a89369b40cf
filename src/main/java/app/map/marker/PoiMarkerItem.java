/*
 * A POI map location that is also a label item; the constructor only forwards label, point and
 * listeners to MapItemLocation.
 */
package app.map.marker;

import app.core.GeoPoint;
import app.mapview.MapViewComponent;
import app.route.overlay.MapItemLabel;

public class PoiMarkerItem extends MapItemLocation implements MapItemLabel
{
    public PoiMarkerItem( MapViewComponent.ListenerSet listenerSet, String label, GeoPoint geoPoint )
    {
        super( label, geoPoint, listenerSet );
    }
}
