/*
 * Lets callers clear injected traffic, inject a traffic incident, or remove one by id through a
 * native traffic-injection API. Each is an asynchronous request answered by a single no-argument
 * callback. Every request wraps the caller's callback in an inner wrapper, records it in the set
 * for that request kind, and passes it to the native call. When the native side fires the
 * callback, the wrapper calls the caller first and then removes itself from its set, so each set
 * holds only wrappers whose callback has not yet run.
 */
package com.obsatro.welnenix.navcl.sdk.traffic;

import com.obsatro.welnenix.common.TrafficIncident;
import com.obsatro.welnenix.debug.traffic.ClearTrafficCallbackNative;
import com.obsatro.welnenix.debug.traffic.InjectTrafficIncidentCallbackNative;
import com.obsatro.welnenix.debug.traffic.RemoveTrafficIncidentCallbackNative;
import com.obsatro.welnenix.debug.traffic.TrafficInjectionApiNative;
import com.obsatro.welnenix.navcl.sdk.ApiBase;
import com.obsatro.welnenix.navcl.sdk.NavClientContext;

import java.util.HashSet;
import java.util.Set;

public class TrafficInjectionApi extends ApiBase {

    private final TrafficInjectionApiNative mTrafficInjectionApi;

    /**
     * One set per request kind. A wrapper enters at request time and leaves on its own callback,
     * so two injections in flight leave two entries here until each answers.
     */
    private final Set<InjectTrafficIncidentCallbackWrapper> mInjectTrafficIncidentCallbackWrappers = new HashSet<>();
    private final Set<RemoveTrafficIncidentCallbackWrapper> mRemoveTrafficIncidentCallbackWrappers = new HashSet<>();
    private final Set<ClearTrafficCallbackWrapper> mClearTrafficCallbackWrappers = new HashSet<>();

    public TrafficInjectionApi(NavClientContext context) {
        mTrafficInjectionApi = new TrafficInjectionApiNative(ApiBase.getNativeContext(context));
    }

    /**
     * Called only from a wrapper's own callback. HashSet.remove does nothing if the wrapper is
     * already gone, so a second callback for the same wrapper leaves the set unchanged.
     */
    private void removeClearTrafficCallbackWrapper(final ClearTrafficCallbackWrapper wrapper) {
        mClearTrafficCallbackWrappers.remove(wrapper);
    }

    private void removeInjectTrafficIncidentCallbackWrapper(final InjectTrafficIncidentCallbackWrapper wrapper) {
        mInjectTrafficIncidentCallbackWrappers.remove(wrapper);
    }

    private void removeRemoveTrafficIncidentCallbackWrapper(final RemoveTrafficIncidentCallbackWrapper wrapper) {
        mRemoveTrafficIncidentCallbackWrappers.remove(wrapper);
    }

    public void ClearTraffic(final ClearTrafficCallback pClearTrafficCallback) {
        final ClearTrafficCallbackWrapper clearTrafficCallbackWrapper = new ClearTrafficCallbackWrapper(pClearTrafficCallback);
        // The wrapper is added before the native call so that a callback fired during that call
        // still finds it to remove. In the reverse order it would be removed first and then added,
        // leaving an entry that never leaves.
        mClearTrafficCallbackWrappers.add(clearTrafficCallbackWrapper);
        mTrafficInjectionApi.clearTraffic(clearTrafficCallbackWrapper);
    }

    public void InjectTrafficIncident(final TrafficIncident pTrafficIncidentData, final InjectTrafficIncidentCallback pTrafficInjectionCallback) {
        final InjectTrafficIncidentCallbackWrapper injectTrafficIncidentCallbackWrapper = new InjectTrafficIncidentCallbackWrapper(pTrafficInjectionCallback);
        mInjectTrafficIncidentCallbackWrappers.add(injectTrafficIncidentCallbackWrapper);
        mTrafficInjectionApi.injectTrafficIncident(pTrafficIncidentData, injectTrafficIncidentCallbackWrapper);
    }

    /**
     * The id is passed to the native call as is; nothing here checks it for null or empty.
     */
    public void RemoveTrafficIncident(final String pTrafficIncidentId, final RemoveTrafficIncidentCallback pRemoveTrafficIncidentCallback) {
        final RemoveTrafficIncidentCallbackWrapper removeTrafficIncidentCallbackWrapper = new RemoveTrafficIncidentCallbackWrapper(pRemoveTrafficIncidentCallback);
        mRemoveTrafficIncidentCallbackWrappers.add(removeTrafficIncidentCallbackWrapper);
        mTrafficInjectionApi.removeTrafficIncident(pTrafficIncidentId, removeTrafficIncidentCallbackWrapper);
    }

    @Override
    public void close() {
        // Only the native API is closed here; the three wrapper sets keep whatever wrappers they
        // still hold.
        mTrafficInjectionApi.close();
    }

    public interface ClearTrafficCallback {
        void onClearTraffic();
    }

    public interface InjectTrafficIncidentCallback {
        void onInjectTrafficIncident();
    }

    public interface RemoveTrafficIncidentCallback {
        void onRemoveTrafficIncident();
    }

    /**
     * The wrappers are inner (non-static) classes so their callbacks can reach the enclosing
     * instance's private removal methods.
     */
    public final class ClearTrafficCallbackWrapper extends ClearTrafficCallbackNative {

        private final ClearTrafficCallback mCallback;

        public ClearTrafficCallbackWrapper(final ClearTrafficCallback pCallback) {
            mCallback = pCallback;
        }

        @Override
        public void onClearTraffic() {
            // The caller is notified before the wrapper drops itself from the set. If the callback
            // throws, or is null, the removal below is skipped and the wrapper stays in the set.
            mCallback.onClearTraffic();
            removeClearTrafficCallbackWrapper(this);
        }
    }

    public final class InjectTrafficIncidentCallbackWrapper extends InjectTrafficIncidentCallbackNative {

        private final InjectTrafficIncidentCallback mCallback;

        public InjectTrafficIncidentCallbackWrapper(final InjectTrafficIncidentCallback pCallback) {
            mCallback = pCallback;
        }

        @Override
        public void onInjectTrafficIncident() {
            mCallback.onInjectTrafficIncident();
            removeInjectTrafficIncidentCallbackWrapper(this);
        }
    }

    public final class RemoveTrafficIncidentCallbackWrapper extends RemoveTrafficIncidentCallbackNative {

        private final RemoveTrafficIncidentCallback mCallback;

        public RemoveTrafficIncidentCallbackWrapper(final RemoveTrafficIncidentCallback pCallback) {
            mCallback = pCallback;
        }

        @Override
        public void onRemoveTrafficIncident() {
            mCallback.onRemoveTrafficIncident();
            removeRemoveTrafficIncidentCallbackWrapper(this);
        }
    }
}
