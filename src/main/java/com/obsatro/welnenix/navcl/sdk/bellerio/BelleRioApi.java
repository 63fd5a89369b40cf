package com.obsatro.welnenix.navcl.sdk.bellerio;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.debug.bellerio.DebugApiNative;
import com.obsatro.welnenix.debug.bellerio.PositionSetCallbackNative;
import com.obsatro.welnenix.navcl.sdk.ApiBase;
import com.obsatro.welnenix.navcl.sdk.NavClientContext;

import java.util.HashSet;
import java.util.Set;

/**
 * API to control virtual position in NavCl Engine
 */
public class BelleRioApi extends ApiBase
{
    private final DebugApiNative mDebugApi;

    /**
     * Strong references to pending wrappers so they are not collected before the native side calls
     * back; each wrapper removes itself after its first notification.
     */
    private final Set<PositionSetCallbackWrapper> mPositionSetCallbackWrappers = new HashSet<>();

    /**
     * Callback for received notification about state of position
     */
    public interface PositionSetCallback
    {
        void onPositionCleared();
        void onPositionSet();
    }

    /**
     * One wrapper per request. Whichever notification comes first forwards to the user callback
     * and then unregisters this wrapper.
     */
    public final class PositionSetCallbackWrapper extends PositionSetCallbackNative
    {
        private final PositionSetCallback mPositionSetCallback;

        public PositionSetCallbackWrapper(final PositionSetCallback positionSetCallback)
        {
            mPositionSetCallback = positionSetCallback;
        }

        @Override
        public void onPositionCleared()
        {
            mPositionSetCallback.onPositionCleared();
            removePositionSetCallbackWrapper(this);
        }

        @Override
        public void onPositionSet()
        {
            mPositionSetCallback.onPositionSet();
            removePositionSetCallbackWrapper(this);
        }
    }

    private void removePositionSetCallbackWrapper(final PositionSetCallbackWrapper callbackWrapper)
    {
        // Makes a second notification on the same wrapper a no-op for the set; it is still
        // forwarded to the user callback.
        if (mPositionSetCallbackWrappers.contains(callbackWrapper))
        {
            mPositionSetCallbackWrappers.remove(callbackWrapper);
        }
    }

    /**
     * Indicates to the navigation core library that the API has become active.
     *
     * To release Api when it is not needed, call close(). When it is needed again,
     * call the constructor to establish a new Api
     * @param navCLBase Navigation Core Library context
     */
    public BelleRioApi(final NavClientContext navCLBase)
    {
        mDebugApi = new DebugApiNative(getNativeContext(navCLBase));
    }

    @Override
    public void close()
    {
        // Pending wrappers stay in the set after close.
        mDebugApi.close();
    }

    /**
     * Sets position in SDK, for debug purposes
     * @param coords coordinates that position would be set to
     * @param latVariance standard deviation in meters of LatLong position
     * @param longVariance standard deviation in meters of LatLong position
     */
    public void setPosition(
            final Coordinates coords,
            final int latVariance,
            final int longVariance,
            final PositionSetCallback positionSetCallback)
    {
        final PositionSetCallbackWrapper positionSetCallbackWrapper =
                new PositionSetCallbackWrapper(positionSetCallback);
        // Added before the native call so that a callback arriving early still finds, and removes,
        // its wrapper.
        mPositionSetCallbackWrappers.add(positionSetCallbackWrapper);
        mDebugApi.setPosition(coords, latVariance, longVariance, positionSetCallbackWrapper);
    }

    /**
     * Clears any debug position that has been previously set with setPosition().
     */
    public void clearPosition(final PositionSetCallback positionSetCallback)
    {
        final PositionSetCallbackWrapper positionSetCallbackWrapper =
                new PositionSetCallbackWrapper(positionSetCallback);
        // Same ordering as setPosition: register first, then call the native API.
        mPositionSetCallbackWrappers.add(positionSetCallbackWrapper);
        mDebugApi.clearPosition(positionSetCallbackWrapper);
    }
}
