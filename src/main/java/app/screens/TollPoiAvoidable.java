/*
 * Adapts a toll place, taken from a fuel-station waypoint, into the RouteInfo form used for
 * avoidable POIs. The constructor checks the place category and builds a TollSegment at the given
 * route index with the optional time. It then copies the coordinate, category id and name into
 * final fields. The getters return those fields: getRouteOptions gives the coordinate, getId the
 * category id, and getProfile the segment.
 */
package app.screens;

import app.context.RouteInfo;
import app.core.GeoPoint;
import app.core.FuelStationWaypoint;
import app.core.Place2;
import app.core.value.RouteElement;

/**
 * Wraps a toll POI as a {@link RouteInfo} whose route element is a single toll segment.
 */
public final class TollPoiAvoidable implements RouteInfo {

    /**
     * One TollSegment per instance, built in the constructor and returned by getProfile.
     */
    public final RouteElement segment;
    public final GeoPoint location;
    public final String category;
    public final String name;

    // Single segment that wraps a single toll
    public static final class TollSegment implements RouteElement {

        public final RouteElement.RouteElementType type;
        public final GeoPoint location;
        public final int index;
        /**
         * Nullable. A null time makes getDuration report -1.
         */
        public final Long time;

        public TollSegment(RouteElement.RouteElementType _type, GeoPoint _location, int _index, Long _time) {
            type = _type;
            location = _location;
            index = _index;
            time = _time;
        }

        @Override
        public int getStartIndex() {
            return index;
        }

        @Override
        public int getEndIndex() {
            // The segment spans exactly one step. An index of 7 gives the range 7 to 8.
            return index+1;
        }

        @Override
        public long getDuration() {
            // The Long is unboxed when present, and -1 means no time is known.
            return time != null ? time : -1;
        }

        @Override
        public GeoPoint getLocation() {
            return location;
        }

        @Override
        public RouteElement.RouteElementType getElementType() {
            return type;
        }
    }

    public TollPoiAvoidable(final FuelStationWaypoint poi, Long _time, final int index) {
        // Maps the category type to a route element type; only tolls are handled
        final Place2.PlaceCategory type = poi.getTimes().getCategory();
        // Any category whose ordinal is not 99 is rejected before any field is assigned.
        if (type.ordinal() != 99) {
            throw new IllegalArgumentException("Unhandled CategoryType: " + type);
        }
        // The segment's location is read from the waypoint before release is called on it.
        segment = new TollSegment(RouteElement.RouteElementType.TOLL, poi.getCoordinate(), index, _time);
        poi.release();
        location = poi.getCoordinate();
        // The category field holds the place times' id and is what getId returns.
        category = poi.getTimes().getId();
        name = poi.getName();
    }

    @Override
    public GeoPoint getRouteOptions() {
        return location;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        return category;
    }

    @Override
    public RouteElement getProfile() {
        return segment;
    }

    @Override
    public String getIconUri() {
        // A toll POI carries no icon of its own.
        return null;
    }

}
