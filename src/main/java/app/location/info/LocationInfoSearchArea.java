/*
 * Models the area a LocationInfoService query may return results from, as one of four variants: a
 * radius around a coordinate pair, a radius around a location handle, a corridor along a route, or
 * a polygon of coordinate pairs. Factories wrap the area object in its variant, which sets `type`;
 * callers read the code and call the matching getter, since every other getter throws
 * MalformedParameterException.
 */
package app.location.info;

import app.reflection.MalformedParameterException;

public class LocationInfoSearchArea {
    public final short type;

    /**
     * Private, so the four nested classes are the only possible variants.
     */
    private LocationInfoSearchArea(short type) {
        this.type = type;
    }

    public static final LocationInfoSearchArea EiLocationInfoSearchAreaTypeAroundCoordinatePair(AroundCoordinatePairArea aroundCoordinatePairArea) {
        return new AroundCoordinatePairSearchArea(aroundCoordinatePairArea);
    }

    public static final LocationInfoSearchArea EiLocationInfoSearchAreaTypeAroundLocation(AroundLocationArea aroundLocationArea) {
        return new AroundLocationSearchArea(aroundLocationArea);
    }

    public static final LocationInfoSearchArea EiLocationInfoSearchAreaTypeAroundRoute(AroundRouteArea aroundRouteArea) {
        return new AroundRouteSearchArea(aroundRouteArea);
    }

    /**
     * The polygon array is kept by reference with no check on vertex count, so an empty or null
     * array is stored as given.
     */
    public static final LocationInfoSearchArea EiLocationInfoSearchAreaTypePolygon(CoordinatePair[] polygon) {
        return new PolygonSearchArea(polygon);
    }

    /**
     * Each base getter throws; each subclass overrides only the getter for its own area kind.
     */
    public AroundCoordinatePairArea getEiLocationInfoSearchAreaTypeAroundCoordinatePair() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public AroundLocationArea getEiLocationInfoSearchAreaTypeAroundLocation() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public AroundRouteArea getEiLocationInfoSearchAreaTypeAroundRoute() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public CoordinatePair[] getEiLocationInfoSearchAreaTypePolygon() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public static final class AroundLocationSearchArea extends LocationInfoSearchArea {
        private final AroundLocationArea aroundLocation;

        public AroundLocationSearchArea(AroundLocationArea aroundLocation) {
            // AroundLocation takes code 1 and AroundCoordinatePair code 2, the reverse of the
            // factory order above, so don't infer codes from declaration order.
            super((short) 1);
            this.aroundLocation = aroundLocation;
        }

        @Override
        public final AroundLocationArea getEiLocationInfoSearchAreaTypeAroundLocation() {
            return this.aroundLocation;
        }
    }

    public static final class AroundCoordinatePairSearchArea extends LocationInfoSearchArea {
        private final AroundCoordinatePairArea aroundCoordPair;

        public AroundCoordinatePairSearchArea(AroundCoordinatePairArea aroundCoordPair) {
            super((short) 2);
            this.aroundCoordPair = aroundCoordPair;
        }

        @Override
        public final AroundCoordinatePairArea getEiLocationInfoSearchAreaTypeAroundCoordinatePair() {
            return this.aroundCoordPair;
        }
    }

    public static final class AroundRouteSearchArea extends LocationInfoSearchArea {
        private final AroundRouteArea aroundRoute;

        public AroundRouteSearchArea(AroundRouteArea aroundRoute) {
            // Code 3; the wrapped AroundRouteArea carries its handle and offsets as Long objects,
            // which may be null, unlike the primitive maximum distance.
            super((short) 3);
            this.aroundRoute = aroundRoute;
        }

        @Override
        public final AroundRouteArea getEiLocationInfoSearchAreaTypeAroundRoute() {
            return this.aroundRoute;
        }
    }

    public static final class PolygonSearchArea extends LocationInfoSearchArea {
        private final CoordinatePair[] polygon;

        public PolygonSearchArea(CoordinatePair[] polygon) {
            // Code 4, the highest area code.
            super((short) 4);
            this.polygon = polygon;
        }

        @Override
        public final CoordinatePair[] getEiLocationInfoSearchAreaTypePolygon() {
            return this.polygon;
        }
    }
}
