package app.search.session.query;

import app.core.GeoPoint;

/**
 * Search query around the given coordinate.
 */
public final class CoordinateSearchQuery extends SearchQuery2 {
    public CoordinateSearchQuery(GeoPoint coordinate) {
        // No marker is passed; the coordinate should be non-null for this query to mean anything.
        super(coordinate, null);
    }
}
