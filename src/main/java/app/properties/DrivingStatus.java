package app.properties;

import app.event.PropertyKey;

/**
 * Holds the property key under which the driving status is stored.
 */
public final class DrivingStatus {

    /**
     * Key of the driving status property.
     */
    public static final PropertyKey drivingStatus = new PropertyKey("DRIVING_STATUS");
}
