package app.core;

import java.io.Serializable;

/**
 * A geographical coordinate associated with a location.
 */
public interface GeoPoint extends Serializable {
    /**
     * Get the latitude of the location. Unit is micro degree.
     *
     * @return The latitude of the location.
     */
    int getLatitudeMicro();

    /**
     * Get the longitude of the location. Unit is micro degree.
     *
     * @return The longitude of the location.
     */
    int getLongitudeMicro();

    /**
     * @return The latitude in degrees.
     */
    double getLatitude();

    /**
     * @return The longitude in degrees.
     */
    double getLongitude();
}
