package com.obsatro.welnenix.navcl.sdk.vehiclehorizon;

import com.obsatro.welnenix.vehiclehorizon.HorizonNative;
import com.obsatro.welnenix.vehiclehorizon.HorizonParameters;
import com.obsatro.welnenix.vehiclehorizon.HorizonUpdateListenerNative;

/**
 * Ties a native horizon to the listener it reports to. The Java listener reference is kept here so
 * it lives as long as the horizon.
 */
public class Horizon implements AutoCloseable {
    private final HorizonNative mHorizonNative;
    private HorizonUpdateListenerNative mListenerNative;

    public Horizon(final HorizonNative pHorizonNative, final HorizonUpdateListenerNative pListenerNative) {
        mHorizonNative = pHorizonNative;
        mListenerNative = pListenerNative;
    }

    /**
     * Change the parameters of the horizon.
     * <p>
     * Changing the parameters can be done at run-time, e.g. to match the size of the horizon with the horizon
     * displayed in the driver display (which depends on the current zoom level).
     *
     * @param pParameters the new parameters of the horizon
     */
    public void changeParameters(final HorizonParameters pParameters) {
        mHorizonNative.changeParameters(pParameters);
    }

    @Override
    public void close() {
        // The native horizon is closed before the listener reference is released, so the listener
        // is still held while the close runs.
        mHorizonNative.close();
        mListenerNative = null;
    }
}
