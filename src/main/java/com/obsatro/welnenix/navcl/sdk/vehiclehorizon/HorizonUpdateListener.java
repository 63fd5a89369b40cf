package com.obsatro.welnenix.navcl.sdk.vehiclehorizon;

import com.obsatro.welnenix.vehiclehorizon.HorizonSegmentList;

/**
 * Receives horizon updates for a Horizon created by VehicleHorizonApi.
 */
public interface HorizonUpdateListener {
    /**
     * Called every time a new horizon array has been calculated.
     *
     * @param pHorizonSegmentList The horizon segment array, containing the map geometry and other map data,
     *                            for a small portion of the road network in front (and behind) of the current vehicle position
     */
    void onHorizonSegmentUpdate(final HorizonSegmentList pHorizonSegmentList);

    /**
     * Called when an error occurs.
     */
    void onError();
}
