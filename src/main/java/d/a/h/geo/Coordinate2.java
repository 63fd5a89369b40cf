/*
 * Holds a latitude and a longitude as two ints, fixed at construction and with no range check.
 */
package d.a.h.geo;

public final class Coordinate2 {

    public Coordinate2(final int new_latitude, final int new_longitude) {
        super();

        latitude = new_latitude;

        longitude = new_longitude;
    }

    public final int latitude;

    public final int longitude;
}
