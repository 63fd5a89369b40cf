/*
 * Debug access to map selection, where each request wraps the caller's callback in a one-shot
 * native callback, keeps that wrapper in a per-kind set and hands it to the native API. When the
 * native side calls the wrapper, it forwards the result to the caller's callback and then drops
 * itself from its set, so each set holds only wrappers whose answer has not arrived yet. The
 * wrappers are inner classes, so each one refers back to this instance to remove itself.
 */
package com.obsatro.welnenix.navcl.sdk.debug;

import com.obsatro.welnenix.debug.mapselection.ActivateMapCallbackNative;
import com.obsatro.welnenix.debug.mapselection.GetMapsCallbackNative;
import com.obsatro.welnenix.debug.mapselection.MapSelectionApiNative;
import com.obsatro.welnenix.navcl.api.StringList;
import com.obsatro.welnenix.navcl.sdk.ApiBase;
import com.obsatro.welnenix.navcl.sdk.NavClientContext;

import java.util.HashSet;
import java.util.Set;

public class MapSelectionApi extends ApiBase {
    private final MapSelectionApiNative mMapSelectionApi;

    /**
     * Keeps each pending activation wrapper strongly reachable from this object until its
     * onActiveMap runs.
     */
    private final Set<ActivateMapCallbackWrapper> mActivateMapCallbackWrappers =
            new HashSet<>();

    private final Set<GetMapsCallbackWrapper> mGetMapsCallbackWrappers =
            new HashSet<>();

    public MapSelectionApi(final NavClientContext context) {
        super();
        mMapSelectionApi = new MapSelectionApiNative(getNativeContext(context));
    }

    /**
     * Each call creates a new wrapper, so the same callback passed twice gets two separate
     * entries, and each is removed when its own answer arrives.
     */
    public void ActivateMap(final String mapName, final ActivateMapCallback cb) {
        final ActivateMapCallbackWrapper callbackWrapper =
                new ActivateMapCallbackWrapper(cb);
        mActivateMapCallbackWrappers.add(callbackWrapper);

        mMapSelectionApi.activateMap(mapName, callbackWrapper);
    }

    public void GetMaps(final GetMapsCallback cb) {
        final GetMapsCallbackWrapper callbackWrapper =
                new GetMapsCallbackWrapper(cb);
        mGetMapsCallbackWrappers.add(callbackWrapper);

        mMapSelectionApi.getMaps(callbackWrapper);
    }

    public interface ActivateMapCallback {
        void onActiveMap(String mapName);
    }

    public interface GetMapsCallback {
        void onMaps(StringList maps);
    }

    public final class ActivateMapCallbackWrapper
            extends ActivateMapCallbackNative {
        private final ActivateMapCallback mCallback;

        public ActivateMapCallbackWrapper(final ActivateMapCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onActiveMap(final String mapName) {
            // The caller's callback runs before removal; if it throws, removal is skipped and the
            // wrapper stays in the set.
            mCallback.onActiveMap(mapName);

            removeActivateMapCallbackWrapper(this);
        }
    }

    public final class GetMapsCallbackWrapper extends GetMapsCallbackNative {
        private final GetMapsCallback mGetMapsCallback;

        public GetMapsCallbackWrapper(final GetMapsCallback callback) {
            mGetMapsCallback = callback;
        }

        @Override
        public void onMaps(final StringList maps) {
            mGetMapsCallback.onMaps(maps);

            removeGetMapsCallbackWrapper(this);
        }
    }

    @Override
    public void close() {
        mMapSelectionApi.close();
    }

    /**
     * Drops a finished wrapper; a wrapper that is not in the set, such as one already removed,
     * leaves the set unchanged.
     */
    private void removeGetMapsCallbackWrapper(
            final GetMapsCallbackWrapper callbackWrapper) {
        if (mGetMapsCallbackWrappers.contains(callbackWrapper)) {
            mGetMapsCallbackWrappers.remove(callbackWrapper);
        }
    }

    private void removeActivateMapCallbackWrapper(
            final ActivateMapCallbackWrapper callbackWrapper) {
        if (mActivateMapCallbackWrappers.contains(callbackWrapper)) {
            mActivateMapCallbackWrappers.remove(callbackWrapper);
        }
    }
}
