/*
 * Turns a click on a personal location into a map item and passes it to the owning
 * MapClickListeners through addRoute. The personal location comes from the event captured at
 * construction, while the clicked coordinate comes from the event passed to accept. The location's
 * type picks one of four marker classes, and each is built from the owner's mapContext, the
 * location's uuid and the click point.
 */
package app.map.v2;

import com.obsatro.welnenix.map.Coordinate;
import com.obsatro.welnenix.map.extension.personallocations.PersonalLocation;
import com.obsatro.welnenix.map.extension.personallocations.PersonalLocationClickEvent;
import com.obsatro.welnenix.map.extension.personallocations.PersonalLocationType;

import app.core.GeoPoint2;
import app.data.ValueConsumer;
import app.map.marker.LabeledMapMarker;
import app.map.marker.MapItemLocation;
import app.map.marker.NamedMapMarker;
import app.map.marker.PoiItem;
import app.map.marker.PoiMarkerItem;
import app.util.DebugFlags;

import java.util.Objects;

public final class PersonalLocationClickHandler implements ValueConsumer {
    public final PersonalLocationClickEvent clickEvent;
    public final MapClickListeners.PersonalLocationListener listener;

    public PersonalLocationClickHandler(MapClickListeners.PersonalLocationListener personalLocationListener, PersonalLocationClickEvent personalLocationClickEvent) {
        this.listener = personalLocationListener;
        this.clickEvent = personalLocationClickEvent;
    }

    @Override
    public final void accept(Object value) {
        MapItemLocation mapItemLocation;
        MapClickListeners.PersonalLocationListener listener = this.listener;
        PersonalLocationClickEvent personalLocationClickEvent = this.clickEvent;
        // The accepted value supplies only the click coordinates; the personal location is read
        // from clickEvent instead.
        PersonalLocationClickEvent mapClickEvent = (PersonalLocationClickEvent) value;
        Objects.requireNonNull(listener);
        PersonalLocation personalLocation = personalLocationClickEvent.getPersonalLocation();
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onPersonalLocationClick(), personalLocation: " + personalLocation + ", mapClickEvent: " + mapClickEvent;
        }
        Coordinate coordinate = mapClickEvent.getClickCoordinates().getCoordinate();
        // GeoPoint2 takes latitude first, then longitude.
        GeoPoint2 geoPoint2 = new GeoPoint2(coordinate.getLatitude(), coordinate.getLongitude());
        String uuid = personalLocation.getUuid();
        PersonalLocationType type = personalLocation.getType();
        // Branching on ordinal ties this code to the declaration order of PersonalLocationType:
        // positions 0 to 3 build NamedMapMarker, PoiMarkerItem, LabeledMapMarker and PoiItem.
        // Reordering the constants changes which class is built.
        int ordinal = type.ordinal();
        if (ordinal == 0) {
            mapItemLocation = new NamedMapMarker(listener.owner.mapContext, uuid, geoPoint2);
        } else if (ordinal == 1) {
            mapItemLocation = new PoiMarkerItem(listener.owner.mapContext, uuid, geoPoint2);
        } else if (ordinal == 2) {
            mapItemLocation = new LabeledMapMarker(listener.owner.mapContext, uuid, geoPoint2);
        } else if (ordinal == 3) {
            mapItemLocation = new PoiItem(listener.owner.mapContext, uuid, geoPoint2);
        } else {
            // Any constant past position 3 ends here with a RuntimeException naming the type, and
            // addRoute is never reached.
            throw new RuntimeException("Unknown PersonalLocation type: " + type);
        }
        MapClickListeners.addRoute(listener.owner, mapItemLocation);
    }
}
