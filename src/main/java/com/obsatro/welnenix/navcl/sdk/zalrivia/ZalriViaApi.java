/*
 * Position access for the zalrivia feature, where the current position and road element are read
 * straight from the native API and position update listeners are wrapped in native listener
 * objects. Each wrapper is registered natively and kept in a set, which lets a later removal find
 * the wrapper that belongs to a given caller listener. Unlike one-shot callbacks, a wrapper stays
 * registered until removePositionUpdateListener is called for its listener.
 */
package com.obsatro.welnenix.navcl.sdk.zalrivia;

import com.obsatro.welnenix.zalrivia.ZalriViaApiNative;
import com.obsatro.welnenix.zalrivia.Position;
import com.obsatro.welnenix.zalrivia.PositionUpdateListenerNative;
import com.obsatro.welnenix.zalrivia.RoadElement;
import com.obsatro.welnenix.navcl.sdk.ApiBase;
import com.obsatro.welnenix.navcl.sdk.NavClientContext;

import java.util.HashSet;
import java.util.Set;

public class ZalriViaApi extends ApiBase {

    /**
     * Holds the registered wrappers so they stay reachable and can be matched back to the caller's
     * listener.
     */
    private final Set<PositionUpdateListenerWrapper> mPositionUpdateListeners =
            new HashSet<>();

    private final ZalriViaApiNative mZalriViaApiNative;

    public ZalriViaApi(final NavClientContext context) {
        mZalriViaApiNative = new ZalriViaApiNative(getNativeContext(context));
    }


    @Override
    public void close() {
        mZalriViaApiNative.close();
    }

    /**
     * Add a listener to position updates.
     * @param listener Listener to receive updates
     */
    public void addPositionUpdateListener(final PositionUpdateListener listener){
        // Each call makes a new wrapper, so adding the same listener twice registers two wrappers,
        // and each remove call takes out only one of them.
        final PositionUpdateListenerWrapper positionUpdateListenerWrapper =
                new PositionUpdateListenerWrapper(listener);
        mZalriViaApiNative.addPositionUpdateListener(positionUpdateListenerWrapper);
        mPositionUpdateListeners.add(positionUpdateListenerWrapper);
    }

    /**
     * Remove a listener for position updates.
     * @param listener Listener to remove
     */
    public void removePositionUpdateListener(final PositionUpdateListener listener){

        // Matches by reference, not by equals; an unknown listener leaves both the set and the
        // native registrations unchanged.
        for (final PositionUpdateListenerWrapper positionUpdateListenerWrapper : mPositionUpdateListeners) {
            if ( positionUpdateListenerWrapper.mCallback == listener  ) {
                mPositionUpdateListeners.remove(positionUpdateListenerWrapper);
                mZalriViaApiNative.removePositionUpdateListener(positionUpdateListenerWrapper);
                // Leaving the loop right after removing from the set being iterated avoids a
                // ConcurrentModificationException on the next iteration step.
                break;
            }
        }
    }

    /**
     * Retrieve the current position.
     * @return The current position.
     */
    public Position getCurrentPosition() {
        return mZalriViaApiNative.getCurrentPosition();
    }

    /**
     * Returns the road element information for the current map matched position.
     *
     * @return The road element.
     */
    public RoadElement getRoadElement() {
        return mZalriViaApiNative.getRoadElement();
    }

    /**
     * Listener to position updates.
     *
     */
    public interface PositionUpdateListener {
        void onPositionUpdate() ;
    }

    public final class PositionUpdateListenerWrapper extends PositionUpdateListenerNative{

        public final PositionUpdateListener mCallback;

        public PositionUpdateListenerWrapper(final PositionUpdateListener callback ){
            mCallback = callback;
        }

        @Override
        public void onPositionUpdate(){
            mCallback.onPositionUpdate();
        }
    }
 }
