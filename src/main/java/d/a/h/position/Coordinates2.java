package d.a.h.position;

/**
 * A geocoordinate.
 */
public final class Coordinates2 {

    /**
     * The latitude.
     */
    public final int latitude;

    /**
     * The longitude.
     */
    public final int longitude;

    /**
     * Create a new instance with the given values.
     *
     * @param latitude
     *      The latitude.
     * @param longitude
     *      The longitude.
     */
    public Coordinates2(int latitude, int longitude) {
        // The fields are final, so a location cannot change after it is built; Fix writes latitude
        // then longitude, each as int32.
        this.latitude  = latitude;
        this.longitude = longitude;
    }

} // /Coordinates2
