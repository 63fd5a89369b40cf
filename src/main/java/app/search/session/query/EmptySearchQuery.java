/*
 * Query with no coordinate, so its engine point is zero latitude and longitude.
 */
package app.search.session.query;

/**
 * [SearchQuery2] without a coordinate.
 */
public final class EmptySearchQuery extends SearchQuery2 {
    public static final EmptySearchQuery INSTANCE = new EmptySearchQuery();

    public EmptySearchQuery() {
        super(null, null);
    }
}
