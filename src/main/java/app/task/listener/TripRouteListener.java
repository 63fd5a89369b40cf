package app.task.listener;

import app.core.value.RouteTask;

/**
 * Listener interface for trip receive operations.
 */
public interface TripRouteListener extends BaseListener {

    /**
     * The callback type for requestRoute.
     */
    interface TripRouteCallback {
        /** Callback for trip receive; a locationId of -1 means there is no location. */
        void onRouteLoaded(RouteTask route, long routeId, long locationId);
    }

    /** Request trip receive */
    void requestRoute(RouteTask route, long ids, TripRouteCallback callback);
}
