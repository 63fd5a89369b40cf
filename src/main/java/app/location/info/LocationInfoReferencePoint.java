/*
 * Models a two-way choice of reference point, either a coordinate pair (code 1) or a location
 * handle (code 2), in the same pattern as the attribute and search-area types: factories build the
 * variant, `type` names it, and only the matching getter returns a value while the other throws
 * MalformedParameterException.
 */
package app.location.info;

import app.reflection.MalformedParameterException;

public class LocationInfoReferencePoint {
    public final short type;

    /**
     * Private, so only the two nested variants can extend this type.
     */
    private LocationInfoReferencePoint(short type) {
        this.type = type;
    }

    public static final LocationInfoReferencePoint EiLocationInfoReferencePointTypeCoordinatePair(CoordinatePair coordPair) {
        return new CoordinatePairReferencePoint(coordPair);
    }

    public static final LocationInfoReferencePoint EiLocationInfoReferencePointTypeLocationHandle(long locHandle) {
        return new LocationHandleReferencePoint(locHandle);
    }

    /**
     * Both base getters throw; each variant overrides exactly one, without a throws clause.
     */
    public CoordinatePair getEiLocationInfoReferencePointTypeCoordinatePair() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public long getEiLocationInfoReferencePointTypeLocationHandle() throws MalformedParameterException {
        throw new MalformedParameterException("This object does not contain this type");
    }

    public static final class LocationHandleReferencePoint extends LocationInfoReferencePoint {
        private final long locHandle;

        public LocationHandleReferencePoint(long locHandle) {
            super((short) 2);
            this.locHandle = locHandle;
        }

        @Override
        public final long getEiLocationInfoReferencePointTypeLocationHandle() {
            return this.locHandle;
        }
    }

    public static final class CoordinatePairReferencePoint extends LocationInfoReferencePoint {
        private final CoordinatePair coordPair;

        public CoordinatePairReferencePoint(CoordinatePair coordPair) {
            // A null coordinate pair is stored and later returned as null.
            super((short) 1);
            this.coordPair = coordPair;
        }

        @Override
        public final CoordinatePair getEiLocationInfoReferencePointTypeCoordinatePair() {
            return this.coordPair;
        }
    }
}
