package com.obsatro.navui.taskkit.mapinfo;

import app.core.GeoPoint;
import app.core.MscContext;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.core.value.RouteTask;

import java.util.List;

/**
 * Handler to query detailed map information.
 */
public interface MapInfoQueryTask extends MscContext {

    /**
     * Listener to handle the map information results of a query.
     */
    public interface MapInfoQueryListener {

        /**
         * A function which is called when a query has returned for a region.
         * 
         * @param region current region.
         * @param products products for a geo position.
         */
        void onQueryResult(final GeoPoint region, List<Product> products);
    }

    /**
     * Listener to handle the map information results of a query.
     */
    public interface MapInfoListener {
        /**
         * A function which is called when the map information is queried.
         * 
         * @param regions the queried regions.
         */
        void onMapInfo(List<Product> regions);
    }

    /**
     * Result listener for map information details.
     * 
     */
    public interface MapInfoResultListener {

        /**
         * A function which is called when a result is retrieved for a map information request.
         * 
         * @param regions the map information.
         */
        void onResults(List<Product> regions);
    }

    /**
     * Query map information for the given regions.
     * 
     * @param regions the regions to query.
     * @param listener to be called upon completion.
     */
    public void queryMapInfo(List<RegionProductId> regions, MapInfoListener listener);
    
    /**
     * Request product details.
     * 
     * @param task to calculate the information at.
     * @param maxDistance max distance around the route.
     * @param listener listener which is invoked upon receiving response.
     */
    public void queryMapInfoDetails(RouteTask task, int maxDistance, MapInfoResultListener listener);

    /**
     * Request a region at a certain geo location.
     * 
     * @param cameraLocation the camera location to find a region for.
     * @param listener listener which is invoked upon receiving response.
     */
    public void queryMapInfoByName(GeoPoint cameraLocation, MapInfoQueryListener listener);
}
