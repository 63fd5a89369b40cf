/*
 * Maps a GeoPoint to its distance from the fixed source point with NavUtils.calculateDistance; an
 * input that is not a GeoPoint fails the cast.
 */
package app.action;

import app.data.Mapper;
import app.core.GeoPoint;
import app.screen.NavUtils;

public final class ResultMapper<A, R> implements Mapper {

    public final GeoPoint source;

    @Override
    public Object apply(Object obj) {
        GeoPoint p = (GeoPoint)obj;
        return NavUtils.calculateDistance(source, p);
    }

    public ResultMapper(GeoPoint source) {
        super();
        this.source = source;
    }
}
