package app.task.listener;

import app.track.details.TrackDetails;

import com.obsatro.navui.taskkit.route.LocationSetExchangeTask;

/**
 * Listener interface for location set exchange operations.
 */
public interface LocationSetExchangeListener extends BaseListener {

    /**
     * Declares no methods; it marks the callback type for requestExchange.
     */
    interface ExchangeCallback {
        /** Exchange callback */
    }

    /**
     * Declares no methods; it marks the callback type for sendLocationSet.
     */
    interface SendCallback {
        /** Send callback */
    }

    /** Request exchange */
    void requestExchange(String name, ExchangeCallback callback);

    /** Send location set */
    void sendLocationSet(TrackDetails route, String name, LocationSetExchangeTask.ExchangeFormat format, SendCallback callback);
}
