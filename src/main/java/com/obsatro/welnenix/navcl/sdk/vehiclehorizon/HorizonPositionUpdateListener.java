package com.obsatro.welnenix.navcl.sdk.vehiclehorizon;

import com.obsatro.welnenix.vehiclehorizon.Position;

/**
 * Receives map-matched position updates registered through VehicleHorizonApi.
 */
public interface HorizonPositionUpdateListener {
    /**
     * Called when the position is updated.
     *
     * @param pPosition the current position, updated with map matched information
     */
    void onPositionUpdate(final Position pPosition);

    /**
     * Called when an error occurs.
     */
    void onError();
}
