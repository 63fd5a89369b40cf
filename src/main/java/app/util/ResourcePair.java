package app.util;

import app.core.GeoPoint;

/**
 * Holds two geo points as given; either may be null.
 */
public class ResourcePair {
    public final GeoPoint first;
    public final GeoPoint second;

    public ResourcePair(GeoPoint geoPoint, GeoPoint geoPoint2) {
        this.first = geoPoint;
        this.second = geoPoint2;
    }
}
