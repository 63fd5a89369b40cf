package com.obsatro.navui.taskkit.location;

import app.core.GeoPoint;
import app.core.Location2;
import app.core.MscContext;

import java.util.List;

/**
 * API to geocode locations.
 */
public interface GeoCoderTask extends MscContext {

    /**
     * Callback interface for when geocoding is finished.
     * 
     */
    public interface GeocodeCallback {

        /**
         * A function which is called when a geolocation request is finished.
         * 
         * @param locations retrieved locations.
         * @see GeoCoderTask#geocode(GeoPoint, int, GeocodeCallback)
         */
        void onResults(List<Location2> locations);
    }

    /**
     * Convert a geo location to a geocoded location with address information.
     * 
     * @param point the geo location.
     * @param maxDistance maximum distance from the point.
     * @param callback callback for handling geo search result.
     * @see GeocodeCallback
     */
    public void geocode(GeoPoint point, int maxDistance, GeocodeCallback callback);
}
