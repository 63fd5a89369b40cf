package app.task.listener;

import app.core.value.RouteTask;

/**
 * Listener interface for trip receive operations.
 */
public interface TripRouteListener extends BaseListener {

    /**
     * Declares no methods; it marks the callback type for requestRoute.
     */
    interface TripRouteCallback {
        /** Callback for trip receive */
    }

    /** Request trip receive */
    void requestRoute(RouteTask route, long ids, TripRouteCallback callback);
}
