/*
 * Declares a serializable view of a location: its point, address, name, road-form category, and
 * saved and POI flags.
 */
package app.location;

import app.core.GeoPoint;
import app.core.value.PositionSample;

import java.io.Serializable;

public interface LocationData extends Serializable {
    GeoPoint getLocation();

    boolean isSaved();

    String getAddress();

    String getName();

    PositionSample.RoadForm getCategory();

    boolean isPoi();
}
