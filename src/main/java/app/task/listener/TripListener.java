package app.task.listener;

import app.route.elements.SigInstruction;

import app.core.value.RouteTask;

import java.util.List;
import java.util.Set;

/**
 * Listener interface for trip task operations.
 */
public interface TripListener extends BaseListener {

    /**
     * Every method carries the trip id, so one callback can serve several trips.
     */
    interface TripInfoCallback {
        /** Trip request event */
        void onTripInfo(long trip);
        void onTripSegments(long trip, List<Integer> segments);
        void onTripError(long trip, SigInstruction error);
    }

    /**
     * onTripStart comes with no arguments; the steps that follow carry an int state.
     */
    interface TripStateListener {
        void onTripStart();
        void onTripStep(int state);
    }

    /**
     * Declares no methods; it marks the callback type for requestTripList.
     */
    interface TripListCallback {
        // Trip list callback
    }

    /**
     * Declares no methods; it marks the callback type for requestTripUpdate.
     */
    interface TripUpdateCallback {
        // Trip request callback
    }

    /**
     * Declares no methods; it marks the callback type for requestTripSegment.
     */
    interface TripSegmentCallback {
        // Trip status callback
    }

    /**
     * Registered with addTripCallback and removed by instance.
     */
    interface TripCallback {
        /**
         * FAILURE sits beside STOPPED, so a failed trip is reported apart from a normal stop.
         */
        enum TripState {
            STARTED,
            STOPPED,
            FAILURE
        }

        /**
         * Progress carries the trip id, a second int id and a cost.
         */
        void onTripProgress(long trip, int tID, int cost);

        void onTripState(TripState state);
    }

    /**
     * Declares no methods; it marks the callback type for requestTripRoute.
     */
    interface TripRouteCallback {
        // Receive callback
    }

    /**
     * Declares no methods; it marks the observer type for attachTripListener.
     */
    interface TripObserver {
        // Trip observer
    }

    /**
     * Declares no methods; it marks the callback type for requestTripStops.
     */
    interface TripStopsCallback {
        // Trip receive callback
    }

    /**
     * Declares no methods; it marks the callback type for requestTripDetails.
     */
    interface TripDetailsCallback {
        // Trip detail callback
    }

    /** Request trip */
    void requestTripUpdate(RouteTask task, TripUpdateCallback callback, Set<Integer> flags, boolean accessToken);

    /** Add trip */
    void addTrip(RouteTask task);

    /** Request trip info */
    void requestTripInfo(RouteTask task, TripInfoCallback callback, Set<Integer> flags, boolean safe);

    /** Request trip list */
    void requestTripList(long startTask_, TripListCallback callback, List<RouteTask> trips);

    /** Request trip points */
    void requestTripStops(RouteTask task, TripStopsCallback callback);

    /** Remove trip */
    void removeTrip(RouteTask task);

    /** Clear trips */
    void clearTrips();
    
    /** Start trip */
    void startTrip(RouteTask task);

    /** Add trip callback */
    void addTripCallback(TripCallback callback);

    /** Remove trip callback */
    void removeTripCallback(TripCallback callback);

    /** Attach trip listener */
    void attachTripListener(RouteTask task, TripObserver listener);

    /** Request trip status */
    void requestTripSegment(RouteTask task, int status, int position, TripSegmentCallback callback);

    /** Cancel trip */
    void cancelTrip(long trip);

    /** Stop trip */
    void stopTrip();

    /** Request trip receive */
    void requestTripRoute(RouteTask task, TripRouteCallback callback, boolean cancel);

    /** Request trip details */
    void requestTripDetails(RouteTask task, TripDetailsCallback callback, Set<Integer> flags);

    /** Pause trip */
    void pauseTrip(RouteTask task);

    /** Resume trip */
    void resumeTrip(RouteTask task);
}
