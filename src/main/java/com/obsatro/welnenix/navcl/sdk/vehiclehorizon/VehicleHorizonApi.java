package com.obsatro.welnenix.navcl.sdk.vehiclehorizon;

import com.obsatro.welnenix.navcl.sdk.ApiBase;
import com.obsatro.welnenix.navcl.sdk.ExceptionUtils;
import com.obsatro.welnenix.navcl.sdk.NavClientContext;
import com.obsatro.welnenix.vehiclehorizon.HorizonNative;
import com.obsatro.welnenix.vehiclehorizon.HorizonParameters;
import com.obsatro.welnenix.vehiclehorizon.HorizonPositionUpdateListenerNative;
import com.obsatro.welnenix.vehiclehorizon.HorizonSegmentList;
import com.obsatro.welnenix.vehiclehorizon.HorizonUpdateListenerNative;
import com.obsatro.welnenix.vehiclehorizon.Position;
import com.obsatro.welnenix.vehiclehorizon.VehicleHorizonApiNative;

import java.util.HashMap;

/**
 * Constructs new Horizon objects.
 */
public class VehicleHorizonApi extends ApiBase {
    private static final String TAG = "VehicleHorizonApi";

    private final VehicleHorizonApiNative mVehicleHorizonApiNative;

    /**
     * Maps each caller listener to the native listener registered for it; removal needs the same
     * native instance.
     */
    private final HashMap<HorizonPositionUpdateListener, HorizonPositionUpdateListenerNative> mPositionUpdateListenerMap;

    public VehicleHorizonApi(final NavClientContext navClientContext) {
        mVehicleHorizonApiNative = new VehicleHorizonApiNative(getNativeContext(navClientContext));
        mPositionUpdateListenerMap = new HashMap<>();
    }

    /**
     * Add a listener that will be called on position updates that represent the user's model.
     * <p>
     * A listener can be removed with removePositionUpdateListener().
     *
     * @param pListener listener to be called on position updates
     */
    public void addPositionUpdateListener(final HorizonPositionUpdateListener pListener) {
        final HorizonPositionUpdateListenerNative listenerNative = new HorizonPositionUpdateListenerNative() {
            @Override
            public void onPositionUpdate(final Position pPosition) {
                // Exceptions thrown by the caller's listener are passed to logAndRethrow, which
                // takes a tag and method name and is given the listener call to run.
                ExceptionUtils.logAndRethrow(TAG, "onPositionUpdate()", new Runnable() {
                    @Override
                    public void run() {
                        pListener.onPositionUpdate(pPosition);
                    }
                });
            }

            @Override
            public void onError() {
                ExceptionUtils.logAndRethrow(TAG, "onError()", new Runnable() {
                    @Override
                    public void run() {
                        pListener.onError();
                    }
                });
            }
        };

        // Adding the same listener twice keeps the native listener that is already registered.
        if (mPositionUpdateListenerMap.containsKey(pListener)) {
            return;
        }
        mPositionUpdateListenerMap.put(pListener, listenerNative);

        mVehicleHorizonApiNative.addPositionUpdateListener(listenerNative);
    }

    @Override
    public void close() {
        mVehicleHorizonApiNative.close();
    }

    /**
     * Creates a Horizon that will call the given listener as long as it is alive.
     *
     * @param pParameters HorizonParameters to be used for updates
     * @param pListener   HorizonUpdateListener to be called on updates
     * @return the horizon that has been added
     */
    public Horizon createHorizon(final HorizonParameters pParameters, final HorizonUpdateListener pListener) {
        // The native listener is not stored here; the returned Horizon holds the only Java
        // reference to it.
        HorizonUpdateListenerNative listenerNative = new HorizonUpdateListenerNative() {
            @Override
            public void onHorizonSegmentUpdate(final HorizonSegmentList pHorizonSegmentList) {
                ExceptionUtils.logAndRethrow(TAG, "onHorizonSegmentUpdate()", new Runnable() {
                    @Override
                    public void run() {
                        pListener.onHorizonSegmentUpdate(pHorizonSegmentList);
                    }
                });
            }

            @Override
            public void onError() {
                ExceptionUtils.logAndRethrow(TAG, "onError()", new Runnable() {
                    @Override
                    public void run() {
                        pListener.onError();
                    }
                });
            }
        };

        final HorizonNative horizonNative = mVehicleHorizonApiNative.createHorizon(pParameters, listenerNative);
        return new Horizon(horizonNative, listenerNative);
    }

    /**
     * Removes the given listener
     *
     * @param pListener listener to be removed
     */
    public void removePositionUpdateListener(final HorizonPositionUpdateListener pListener) {
        // For a listener that was never added, get returns null, and that null is passed to the
        // native remove.
        mVehicleHorizonApiNative.removePositionUpdateListener(mPositionUpdateListenerMap.get(pListener));
        // The map entry is removed after the native call has used the lookup, so the native
        // listener is still known while it is unregistered.
        mPositionUpdateListenerMap.remove(pListener);
    }
}
