/*
 * Holds two GeoPoint references, first and second, fixed at construction.
 */
package app.util;

import app.core.GeoPoint;

public class ResourcePair {
    public final GeoPoint first;
    public final GeoPoint second;

    public ResourcePair(GeoPoint first, GeoPoint second) {
        this.first = first;
        this.second = second;
    }
}
