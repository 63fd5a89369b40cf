/*
 * Actions the search view can trigger: whole-map, route and departure searches, coordinate entry,
 * and showing a point on the map.
 */
package app.search.controller;

import app.core.GeoPoint;

public interface SearchViewCallbacks {
    void startWholeMapSearch();
    void prepareCoordinateEntry();
    void startNearRouteSearch();
    void startNearDepartureSearch();
    void startAlongRouteSearch();
    void showPointOnMap(GeoPoint targetPoint);
}
