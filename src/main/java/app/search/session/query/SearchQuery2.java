package app.search.session.query;

import app.core.GeoPoint;
import d.a.h.geo.Coordinate2;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base of the search queries; keeps the coordinate and its engine form (zero when absent).
 */
public abstract class SearchQuery2 {
    public final GeoPoint coordinate;
    public final Coordinate2 point;

    /**
     * The marker argument is not used.
     */
    public SearchQuery2(GeoPoint coordinate, DefaultConstructorMarker marker) {
        this.coordinate = coordinate;
        // With a null coordinate the point becomes (0, 0), so check coordinate and not point to
        // see whether one was given.
        this.point = new Coordinate2( coordinate != null ? coordinate.getLatitudeMicro() : 0, coordinate != null ? coordinate.getLongitudeMicro() : 0);
    }
}
