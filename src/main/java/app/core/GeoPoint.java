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
    default int getLatitudeMicro() {
        return getLatitudeE6();
    }

    /**
     * Get the longitude of the location. Unit is micro degree.
     *
     * @return The longitude of the location.
     */
    default int getLongitudeMicro() {
        return getLongitudeE6();
    }

    /**
     * The latitude in micro degrees under its other name; an implementation overrides one of the
     * two names, and each defaults to the other.
     */
    default int getLatitudeE6() {
        return getLatitudeMicro();
    }

    /**
     * The longitude in micro degrees under its other name; see {@link #getLatitudeE6()}.
     */
    default int getLongitudeE6() {
        return getLongitudeMicro();
    }

    /**
     * @return The latitude in degrees.
     */
    double getLatitude();

    /**
     * @return The longitude in degrees.
     */
    double getLongitude();
}
