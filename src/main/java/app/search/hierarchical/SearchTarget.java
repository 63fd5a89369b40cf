/*
 * Holds the point that a coordinate lookup searches around.
 */
package app.search.hierarchical;

import app.core.GeoPoint;

public class SearchTarget {
    
    public final GeoPoint location;

    public SearchTarget(final String name, final GeoPoint location) {
        this.location = location;
    }
}
