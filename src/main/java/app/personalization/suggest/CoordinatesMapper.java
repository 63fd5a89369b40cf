/*
 * Converts Coordinates into GeoPoint2 by copying latitude and longitude; the stateless shared
 * INSTANCE serves as the mapper for polyline points elsewhere.
 */
package app.personalization.suggest;

import com.obsatro.welnenix.common.Coordinates;

import app.core.GeoPoint2;
import app.data.Mapper;

import java.io.Serializable;

public final class CoordinatesMapper implements Mapper<Coordinates, app.core.GeoPoint2>, Serializable {

    public static final CoordinatesMapper INSTANCE = new CoordinatesMapper();


    public CoordinatesMapper() {

    }


    @Override
    public app.core.GeoPoint2 apply(final Coordinates coordinates) {
        return new GeoPoint2(coordinates.getLatitude(), coordinates.getLongitude());
    }
}
