package com.obsatro.welnenix.navcl.sdk.interop;

import com.obsatro.welnenix.mapdata.MapDataPackageId;
import com.obsatro.welnenix.mapdata.MapRegionId;
import com.obsatro.welnenix.navcl.api.interop.TomTomWelneNixNavCLApiInterop;

/**
 * Functions to work with MapRegionId objects.
 * Creating such an object from Java is done using a factory method.
 */
public class MapRegionUtils {

    /**
     * Static helpers only, so this class is never instantiated.
     */
    private MapRegionUtils() {
    }

    /**
     * Create a MapRegionId based on the passed parts.
     *
     * @param productId ProductId part
     * @param updateRegionId updateRegionId part
     * @return full MapRegionId.
     */
    public static MapRegionId createMapRegionId(final int productId,
                                                final int updateRegionId) {
        // The MapRegionId is built on the native side. It is made from a product id and an update
        // region id, which the getters below return again.
        return TomTomWelneNixNavCLApiInterop.createMapRegionIdPtr(productId,
                                                                updateRegionId);
    }

    /**
     * Get the mapdata packages for a given package set.
     *
     * @param updateRegionSetId The updateRegionSetId from
     *                          a MapDataPackageId object
     *                          for which to look the updateRegionId's up.
     * @return An array of updateRegionId's for the passed updateRegionSetId.
     */
    public static int[] getMapDataPackageIds(
            final MapDataPackageId updateRegionSetId) {
        // Returns the update region ids that belong to the given package set.
        return TomTomWelneNixNavCLApiInterop.getMapDataPackageIds(
                updateRegionSetId);
    }

    /**
     * Get the Product Id from a given {@link MapRegionId}
     *
     * @param regionId Full {@link MapRegionId}.
     * @return The ProductId part of the passed {@link MapRegionId}
     */
    public static int getProductIdFromMapRegionId(
            final MapRegionId regionId) {
        // Reads back the productId passed to createMapRegionId.
        return TomTomWelneNixNavCLApiInterop.getProductIdFromMapRegionId(regionId);
    }

    /**
     * Get the Update Region Id from a given {@link MapRegionId}
     *
     * @param regionId Full {@link MapRegionId}.
     * @return The Update Region Id part of the passed {@link MapRegionId}
     */
    public static int getUpdateRegionIdFromMapRegionId(
            final MapRegionId regionId) {
        // Reads back the updateRegionId passed to createMapRegionId.
        return TomTomWelneNixNavCLApiInterop.
                getUpdateRegionIdFromMapRegionId(regionId);
    }

    /**
     * Get the Update Region Set Id from a given {@link MapRegionId}
     *
     * @param regionId Full {@link MapRegionId}.
     * @return The Update Region Set Id part of the passed {@link MapRegionId}
     */
    public static int getUpdateRegionSetIdFromMapRegionId(
            final MapRegionId regionId) {
        // The set id is read from the region id, even though it is not one of the inputs to
        // createMapRegionId.
        return TomTomWelneNixNavCLApiInterop.
                getUpdateRegionSetIdFromMapRegionId(regionId);
    }

}
