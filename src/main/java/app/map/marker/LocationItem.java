/*
 * Wraps a route point type, a route task, a copy of a location, a coordinate and an enabled flag
 * as a RoutePoint whose fields never change after construction. The constructor copies the
 * location, and activate() releases that copy. addListener keeps no listener: it calls
 * onItemChanged once, synchronously, with the stored location.
 */
package app.map.marker;

import androidx.annotation.NonNull;

import app.core.GeoPoint;
import app.core.Location2;
import app.core.value.RouteTask;
import app.guidance.instruction.WelneNixMapper;
import app.route.overlay.MapItem;
import app.route.overlay.RoutePoint;
import app.util.DebugFlags;

/**
 * A {@link RoutePoint} backed by a {@link GeoPoint}.
 */
public class LocationItem implements RoutePoint {
    public final RouteTask routeLocation;
    public final GeoPoint coordinate;

    public final Location2 location;
    public final RoutePoint.RoutePointType type;
    public final boolean enabled;

    public LocationItem(RoutePoint.RoutePointType type,
                        RouteTask routeLocation, Location2 location, GeoPoint coordinate,
                        boolean enabled) {
        this.type = type;
        this.routeLocation = routeLocation;
        // The copy gives the item its own location, which it later releases in activate(); the
        // location argument must be non-null.
        this.location = location.copy();
        this.coordinate = coordinate;
        this.enabled = enabled;
    }

    @Override
    public void activate() {
        location.release();
    }

    @Override
    public RoutePoint.RoutePointType getType() {
        return type;
    }

    @Override
    public RouteTask getStyle() {
        return routeLocation;
    }

    @Override
    public Location2 getPosition() {
        return location;
    }

    @Override
    public GeoPoint getBounds() {
        return coordinate;
    }

    @Override
    public void addListener(@NonNull MapItem.MapItemListener l) {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();

        if (l == null)
            throw new IllegalArgumentException("MapItemLocationListener can't be null");

        // The listener is notified at once with the stored location and is not kept.
        l.onItemChanged(this, location);
    }

    @Override
    public boolean isSelected() {
        // The selection state is the enabled flag fixed at construction.
        return this.enabled;
    }

    @Override
    public String toString() {
        return new StringBuilder(LocationItem.class.getSimpleName())
                .append("(coord: ")
                .append(coordinate)
                .append(", type: ")
                .append(type)
                .append(")@")
                .append(Integer.toHexString(hashCode()))
                .toString();
    }
}
