/*
 * Extends the superclass point with an integer heading, so two points at the same spot but with
 * different headings are unequal. The one-argument constructor stores NO_HEADING. Equality needs
 * the superclass check and the heading to match, and the hash mixes the inherited latitudeMicro
 * and longitudeMicro values with the heading.
 */
package app.search3;

import app.core.GeoPoint;
import app.core.GeoPoint2;

public class HeadingCoordinate extends GeoPoint2 {

    /** Heading value used when no heading is known. */
    private static final int NO_HEADING = Integer.MAX_VALUE;

    public final int heading;

    public HeadingCoordinate(GeoPoint coordinate) {
        super(coordinate.getLatitude(), coordinate.getLongitude());
        // An explicit heading of Integer.MAX_VALUE from the other constructor is therefore equal
        // to this default.
        this.heading = NO_HEADING;
    }

    public HeadingCoordinate(GeoPoint coordinate, int heading) {
        super(coordinate.getLatitude(), coordinate.getLongitude());
        this.heading = heading;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof HeadingCoordinate)) return false;
        // The instanceof check above rejects null, and it makes a plain superclass point at the
        // same spot unequal to this one.
        return super.equals(other) && ((HeadingCoordinate) other).heading == heading;
    }

    @Override
    public int hashCode() {
        int localResult = 17;
        localResult = 31 * localResult + latitudeMicro;
        localResult = 31 * localResult + longitudeMicro;
        localResult = 31 * localResult + this.heading;
        return localResult;
    }

    @Override
    public String toString() {
        return "Wgs84CoordinateWithHeading(latitude=" + latitudeMicro + ", longitude=" + longitudeMicro + ", heading=" + heading + ")";
    }
}
