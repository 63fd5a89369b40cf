/*
 * Mapper turning an app.core.GeoPoint into a single-point weather-feed InterestArea, passing
 * getLatitudeMicro and getLongitudeMicro unchanged into the feed's own GeoPoint type; any other
 * input type fails the cast.
 */
package app.weather.tpeg;

import app.core.GeoPoint;
import app.data.Mapper;
import d.a.h.weatherfeed.InterestArea;

import java.io.Serializable;

public final class InterestAreaMapper implements Mapper, Serializable {

    /**
     * Shared instance of this mapper.
     */
    public static final InterestAreaMapper instance = new InterestAreaMapper();

    @Override
    public final Object apply(final Object in) {
        final GeoPoint coordinate = (GeoPoint)in;
        return InterestArea.EiWeatherFeedInterestAreaSinglePoint
                (new d.a.h.weatherfeed.GeoPoint(coordinate.getLatitudeMicro(), coordinate.getLongitudeMicro()));
    }
}
