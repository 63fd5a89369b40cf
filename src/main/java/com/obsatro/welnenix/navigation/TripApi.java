/*
 * Wraps a native trip service behind plain Java interfaces: each listener or callback a caller
 * passes in is wrapped in an adapter that extends the matching native class and forwards every
 * native call to it. The adapters are kept in one set per kind so they stay reachable while the
 * native side may call them. Listener adapters leave their set when the caller removes the
 * listener, matched by identity; one-shot result adapters remove themselves after delivering their
 * single result. All other methods forward straight to the TripApiNative instance built from the
 * context in the constructor, which close() shuts down.
 */
package com.obsatro.welnenix.navigation;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.CostList;
import com.obsatro.welnenix.navcl.sdk.ApiBase;
import com.obsatro.welnenix.navcl.sdk.NavClientContext;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class TripApi extends ApiBase {
    /**
     * Receives the single result of getLongDistanceEvRoute: a result code, the route and a JSON
     * string, passed through unchanged from the native side.
     */
    public interface LongDistanceEvRouteCallback {
        void onLongDistanceEvRoute(LongDistanceEvRouteResultCode resultCode, LongDistanceEvRoute evRoute, String jsonData);
    }

    /**
     * Declared as an inner (non-static) class so that, after forwarding its one result, it can
     * call the enclosing TripApi's removeLongDistanceEvRouteCallbackAdapter and drop itself from
     * mLongDistanceEvRouteCallbacks.
     */
    public final class LongDistanceEvRouteCallbackAdapter extends LongDistanceEvRouteCallbackNative {
        public LongDistanceEvRouteCallbackAdapter(final LongDistanceEvRouteCallback callback) {
            mCallback = callback;
        }

        public final LongDistanceEvRouteCallback getCallback() {
            return mCallback;
        }

        @Override
        public void onLongDistanceEvRoute(final LongDistanceEvRouteResultCode resultCode, final LongDistanceEvRoute evRoute, final String jsonData) {
            // The caller's callback runs first; only after it returns is the adapter taken out of
            // the set, ending the reference that kept it reachable.
            mCallback.onLongDistanceEvRoute(resultCode, evRoute, jsonData);
            removeLongDistanceEvRouteCallbackAdapter(this);
        }

        private final LongDistanceEvRouteCallback mCallback;
    }

    /**
     * Like the EV route adapter, this one removes itself from the set it was stored in once its
     * single result has been delivered.
     */
    public static final class TollAmountsCallbackAdapter extends TollAmountsCallbackNative {
        public TollAmountsCallbackAdapter(final TollAmountsCallback callback) {
            mCallback = callback;
        }

        public final TollAmountsCallback getCallback() {
            return mCallback;
        }

        @Override
        public void onTollAmounts(final GetTollAmountsStatus status, final CostList values) {
            mCallback.onTollAmounts(status, values);
            // mOwner is set only by getTollAmounts; an adapter constructed elsewhere has it null
            // and simply forwards without removing anything.
            if (mOwner != null) {
                mOwner.remove(this);
            }
        }

        private final TollAmountsCallback mCallback;
        /**
         * Not final because getTollAmounts assigns it after construction; it points at the TripApi
         * set that holds this adapter.
         */
        private Set<TollAmountsCallbackAdapter> mOwner;
    }

    public interface TollAmountsCallback {
        void onTollAmounts(GetTollAmountsStatus status, CostList values);
    }

    /**
     * Java-side listener for trip changes; it shares its simple name with the native listener
     * class, which is why the adapter below names that class with its full package.
     */
    public interface TripEventListener {
        void onRoute(Trip trip, Route route);

        void onRouteDeleted(String routeId);

        void onRoutePlanDeleted(String routePlanId);

        void onRouteStatusChanged(Trip trip, Route route);

        void onTripDeleted(String tripId);
    }

    /**
     * Extends the native TripEventListener, whose no-argument constructor connects the native
     * object back to this instance, so native trip events reach the overrides here and are passed
     * on to the wrapped listener.
     */
    public static final class TripEventListenerAdapter extends com.obsatro.welnenix.navigation.TripEventListener {
        public TripEventListenerAdapter(final TripEventListener listener) {
            mListener = listener;
        }

        public final TripEventListener getListener() {
            return mListener;
        }

        @Override
        public void onRoute(final Trip trip, final Route route) {
            mListener.onRoute(trip, route);
        }

        @Override
        public void onRouteDeleted(final String routeId) {
            mListener.onRouteDeleted(routeId);
        }

        @Override
        public void onRoutePlanDeleted(final String routePlanId) {
            mListener.onRoutePlanDeleted(routePlanId);
        }

        @Override
        public void onRouteStatusChanged(final Trip trip, final Route route) {
            mListener.onRouteStatusChanged(trip, route);
        }

        @Override
        public void onTripDeleted(final String tripId) {
            mListener.onTripDeleted(tripId);
        }

        private final TripEventListener mListener;
    }

    public interface TripProgressListener {
        void onTripArrival(Trip trip, Route route);

        void onTripProgress(Trip trip, RouteList routes);
    }

    /**
     * Same forwarding pattern as TripEventListenerAdapter, for arrival and progress events; it
     * holds no state besides the wrapped listener.
     */
    public static final class TripProgressListenerAdapter extends com.obsatro.welnenix.navigation.TripProgressListener {
        public TripProgressListenerAdapter(final TripProgressListener listener) {
            mListener = listener;
        }

        public final TripProgressListener getListener() {
            return mListener;
        }

        @Override
        public void onTripArrival(final Trip trip, final Route route) {
            mListener.onTripArrival(trip, route);
        }

        @Override
        public void onTripProgress(final Trip trip, final RouteList routes) {
            mListener.onTripProgress(trip, routes);
        }

        private final TripProgressListener mListener;
    }

    public interface TripPlanningListener {
        void onTripPlanningFinished(Trip trip, PlanningReason reason, TripPlanningResultCode resultCode);

        void onTripPlanningStarted(Trip trip, PlanningReason reason);
    }

    /**
     * Forwards planning start and finish notifications, with their reason and result code, to the
     * wrapped listener.
     */
    public static final class TripPlanningListenerAdapter extends com.obsatro.welnenix.navigation.TripPlanningListener {
        public TripPlanningListenerAdapter(final TripPlanningListener listener) {
            mListener = listener;
        }

        public final TripPlanningListener getListener() {
            return mListener;
        }

        @Override
        public void onTripPlanningFinished(final Trip trip, final PlanningReason reason, final TripPlanningResultCode resultCode) {
            mListener.onTripPlanningFinished(trip, reason, resultCode);
        }

        @Override
        public void onTripPlanningStarted(final Trip trip, final PlanningReason reason) {
            mListener.onTripPlanningStarted(trip, reason);
        }

        private final TripPlanningListener mListener;
    }

    /**
     * The native API is created from the native form of the context, obtained through
     * getNativeContext, and is held for the life of this wrapper.
     */
    public TripApi(final NavClientContext context) {
        mTripApi = new TripApiNative(getNativeContext(context));
    }

    public void activateRoute(final Route route) {
        mTripApi.activateRoute(route);
    }

    /**
     * Each call builds a fresh adapter, so adding the same listener twice registers two distinct
     * adapters with the native side, and removeTripEventListener takes away one of them per call.
     */
    public void addTripEventListener(final TripEventListener listener) {
        TripEventListenerAdapter listenerAdapter = new TripEventListenerAdapter(listener);

        // Storing the adapter keeps it reachable while registered; otherwise it could be collected
        // and its finalize would delete the native listener object it wraps.
        mTripEventListeners.add(listenerAdapter);
        mTripApi.addTripEventListener(listenerAdapter);
    }

    public void addTripPlanningListener(final TripPlanningListener listener) {
        TripPlanningListenerAdapter listenerAdapter = new TripPlanningListenerAdapter(listener);

        mTripPlanningListeners.add(listenerAdapter);
        mTripApi.addTripPlanningListener(listenerAdapter);
    }

    public void addTripProgressListener(final TripProgressListener listener) {
        TripProgressListenerAdapter listenerAdapter = new TripProgressListenerAdapter(listener);

        mTripProgressListeners.add(listenerAdapter);
        mTripApi.addTripProgressListener(listenerAdapter);
    }

    /**
     * Forwards the route id unchanged and returns the Trip the native API yields for it.
     */
    public Trip norteFenBlock(final long routeId) {
        return mTripApi.norteFenBlock(routeId);
    }

    /**
     * Closes only the native API; the listener and callback sets are left as they are.
     */
    @Override
    public void close() {
        mTripApi.close();
    }

    public Trip createTrip(final TripBuilder builder) {
        return mTripApi.createTrip(builder);
    }

    public void deactivateRoute(final Route route) {
        mTripApi.deactivateRoute(route);
    }

    public void deleteRoute(final Route route) {
        mTripApi.deleteRoute(route);
    }

    public void deleteRoutePlan(final RoutePlan routePlan) {
        mTripApi.deleteRoutePlan(routePlan);
    }

    public void deleteTrip(final Trip trip) {
        mTripApi.deleteTrip(trip);
    }

    public void getLongDistanceEvRoute(final Coordinates departure, final Coordinates destination, final String params, final LongDistanceEvRouteCallback callback) {
        LongDistanceEvRouteCallbackAdapter callbackAdapter = new LongDistanceEvRouteCallbackAdapter(callback);

        // The adapter joins the set before the native request starts, so a result delivered during
        // that call still finds it there to remove; in the reverse order the removal would come
        // first and the adapter would then stay in the set for good.
        mLongDistanceEvRouteCallbacks.add(callbackAdapter);
        mTripApi.getLongDistanceEvRoute(departure, destination, params, callbackAdapter);
    }

    public void getTollAmounts(final Route route, final TollAmountsCallback callback) {
        TollAmountsCallbackAdapter callbackAdapter = new TollAmountsCallbackAdapter(callback);

        // mOwner is set before the native call for the same reason: the adapter needs its owner as
        // soon as a result can arrive.
        callbackAdapter.mOwner = mTollAmountsCallbacks;
        mTollAmountsCallbacks.add(callbackAdapter);
        mTripApi.getTollAmounts(route, callbackAdapter);
    }

    public TripList getTrips() {
        return mTripApi.getTrips();
    }

    /**
     * Matches by reference identity against the listener each adapter wraps, not by equals; if no
     * adapter wraps the listener, the loop finds nothing and the method does nothing.
     */
    public void removeTripEventListener(final TripEventListener listener) {
        for (Iterator<TripEventListenerAdapter> it = mTripEventListeners.iterator(); it.hasNext();) {
            TripEventListenerAdapter listenerAdapter = it.next();

            if (listenerAdapter.getListener() == listener) {
                // Removing through the iterator drops the element from the HashSet during
                // iteration without a ConcurrentModificationException.
                it.remove();
                mTripApi.removeTripEventListener(listenerAdapter);
                // Stops after the first match, so one call undoes one addTripEventListener.
                break;
            }
        }
    }

    /**
     * Same identity-based lookup and single removal as removeTripEventListener, applied to
     * planning listeners.
     */
    public void removeTripPlanningListener(final TripPlanningListener listener) {
        for (Iterator<TripPlanningListenerAdapter> it = mTripPlanningListeners.iterator(); it.hasNext();) {
            TripPlanningListenerAdapter listenerAdapter = it.next();

            if (listenerAdapter.getListener() == listener) {
                it.remove();
                mTripApi.removeTripPlanningListener(listenerAdapter);
                break;
            }
        }
    }

    public void removeTripProgressListener(final TripProgressListener listener) {
        for (Iterator<TripProgressListenerAdapter> it = mTripProgressListeners.iterator(); it.hasNext();) {
            TripProgressListenerAdapter listenerAdapter = it.next();

            if (listenerAdapter.getListener() == listener) {
                it.remove();
                mTripApi.removeTripProgressListener(listenerAdapter);
                break;
            }
        }
    }

    public void startRouteDemo(final Route route) {
        mTripApi.startRouteDemo(route);
    }

    public void stopRouteDemo() {
        mTripApi.stopRouteDemo();
    }

    public Trip updateTrip(final UpdateTripBuilder builder) {
        return mTripApi.updateTrip(builder);
    }

    /**
     * Called only by an EV route adapter once its result has been delivered.
     */
    private void removeLongDistanceEvRouteCallbackAdapter(final LongDistanceEvRouteCallbackAdapter callback) {
        mLongDistanceEvRouteCallbacks.remove(callback);
    }

    /**
     * These sets hold the Java adapters while the native side may call them; listener sets shrink
     * on explicit removal, the two callback sets when a result arrives.
     */
    private final Set<TripPlanningListenerAdapter> mTripPlanningListeners = new HashSet<>();
    private final Set<TripEventListenerAdapter> mTripEventListeners = new HashSet<>();
    private final Set<TripProgressListenerAdapter> mTripProgressListeners = new HashSet<>();
    private final Set<TollAmountsCallbackAdapter> mTollAmountsCallbacks = new HashSet<>();
    private final Set<LongDistanceEvRouteCallbackAdapter> mLongDistanceEvRouteCallbacks = new HashSet<>();
    /**
     * Every public operation forwards to this native instance.
     */
    private final TripApiNative mTripApi;
}
