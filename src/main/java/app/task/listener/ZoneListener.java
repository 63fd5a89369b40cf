package app.task.listener;

import app.traffic.event.TrafficInfo;
import app.traffic.event.TrafficServiceStatus;

/**
 * Listener interface for zone task operations.
 */
public interface ZoneListener extends BaseListener {

    /**
     * Receives the same status type that getZone returns.
     */
    interface ZoneUpdateListener {
        /** Callback for zone updates */
        void onZoneUpdate(TrafficServiceStatus status);
    }

    /**
     * The ready call carries no arguments.
     */
    interface ZoneReadyCallback {
        /** Zone callback */
        void onZoneReady();
    }

    /**
     * Answers requestZone with the result for that zone.
     */
    interface ZoneCallback {
        /** Zone result callback */
        void onZoneResult(TrafficInfo info);
    }

    /** Get zone */
    TrafficServiceStatus getZone();

    /** Add zone callback */
    void addZoneCallback(ZoneReadyCallback callback);

    /** Add zone listener */
    void addZoneListener(ZoneUpdateListener callback);

    /** Request zone */
    void requestZone(int zone, ZoneCallback callback);
}
