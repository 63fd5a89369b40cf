package app.search.session.query;

import app.core.GeoPoint;

/**
 * Search query around a coordinate with a radius, a limit and an offset.
 */
public final class RadiusSearchQuery extends SearchQuery2 {
    public final long radius;
    public final int limit;
    public final int offset;

    /**
     * The values are stored as given, with no range checks on radius, limit or offset.
     */
    public RadiusSearchQuery(GeoPoint coordinate, long radius, int limit, int offset) {
        super(coordinate, null);
        this.radius = radius;
        this.limit = limit;
        this.offset = offset;
    }
}
