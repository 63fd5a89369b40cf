package com.obsatro.navui.taskkit.currentposition;

import app.core.MscContext;
import app.marker.Marker2;
import app.core.value.PositionSample;
import app.core.value.RoadSign;
import app.core.value.RouteDisplayState;
import app.core.value.RouteRange;
import app.core.value.RouteStatus;
import app.core.value.TripStatus;

import java.util.TimeZone;

/**
 * The CurrentPositionTask provides information about the current position.
 */
public interface CurrentPositionTask extends MscContext {

    /**
     * Listens for snapshot information about current location.
     */
    interface SnapshotListener {

        /**
         * Called when a snapshot of information is ready.
         * 
         * @param snapshot location information
         */
        void onLocationReady(TripStatus snapshot);
    }

    /**
     * Listens for position changes.
     */
    interface PositionChangeListener {

        /**
         * Called when the position changes. The new position is given.
         * 
         * @param position The current position
         */
        public void onPositionChanged(RouteStatus position);
    }

    /**
     * Listens on sensor status updates.
     */
    public interface SensorStatusListener {

        /**
         * Called when a sensor updates its status data.
         * 
         * @param sensorStatus status of the sensor.
         */
        public void onSensorStatus(RouteDisplayState sensorStatus);
    }

    /**
     * Listener that is invoked on position update.
     */
    public interface PositionUpdateListener {

        /**
         * Called when a new position is available.
         * 
         * @param position the latest position.
         */
        public void onPositionUpdated(PositionSample position);
    }

    /**
     * Listener that is invoked on info event.
     */
    public interface PositionInfoListener {

        /**
         * Called when an info event is available.
         * 
         * @param info info on the event.
         */
        public void onInfo(RoadSign info);
    }

    /**
     * Listens for satellite updates.
     */
    public interface SatelliteListener {

        /**
         * Called with information about the satellites.
         * 
         * @param info information about the current satellites.
         */
        void onSatelliteInfo(Marker2 info);
    }

    /**
     * Listens for position source changes.
     */
    public interface SourceChangeListener {

        /**
         * Called when the active position source changes.
         * 
         * @param routeRange The current position
         * @param firstSource When true it means we got a fix the first time
         */
        void onSourceChanged(RouteRange routeRange, boolean firstSource);
    }

    /**
     * Handler for the position source.
     */
    public interface PositionSourceHandler {

        /**
         * The possibilities for a position source.
         */
        public enum PositionSource {
            /**
             * NO_POSITION is a valid value, so code switching on the active source must handle the
             * case where no source supplies a fix.
             */
            GPS, SENSOR, SIMULATED, NO_POSITION
        };

        /**
         * Set the source to enforce.
         * 
         * @param positionSource the requested position source.
         */
        public void setSource(PositionSource positionSource);
    }

    /**
     * Add a listener for updates on active position source updates.
     * 
     * @param l the l to listen for the source changes.
     * @see #removeSourceListener(SourceChangeListener)
     */
    public void addSourceListener(SourceChangeListener l);

    /**
     * Add a listener for sensor updates that occur on status changes.
     * 
     * @param l the listener to invoke when a status update occurs.
     * @see #removeStatusListener(SensorStatusListener)
     */
    public void addStatusListener(SensorStatusListener l);

    /**
     * Add a listener for position updates.
     * 
     * @param l the listener to invoke when a position update occurs.
     * @see #removeUpdateListener(PositionUpdateListener)
     */
    public void addUpdateListener(PositionUpdateListener l);

    /**
     * Add a listener for info on current position.
     * 
     * @param l the listener to invoke when an event occurs.
     * @see #removeInfoListener(PositionInfoListener)
     */
    public void addInfoListener(PositionInfoListener l);

    /**
     * Add a listener for position snapshot updates.
     * 
     * @param l the listener to invoke when a position snapshot update occurs.
     * @see #removeSnapshotListener(SnapshotListener)
     */
    public void addSnapshotListener(SnapshotListener l);

    /**
     * Add a position change listener.
     * 
     * @param l the listener to invoke when a position update occurs.
     * @see #removePositionChangeListener(PositionChangeListener)
     */
    void addPositionChangeListener(PositionChangeListener l);

    /**
     * Add a position source implementation.
     * 
     * @param positionSourceHandler The handler to attach.
     * @see #removeSourceHandler(PositionSourceHandler)
     */
    public void addSourceHandler(PositionSourceHandler positionSourceHandler);

    /**
     * Remove a listener for updates on active position source updates.
     * 
     * @param l the l to remove for the source changes.
     * @see #addSourceListener(SourceChangeListener)
     */
    public void removeSourceListener(SourceChangeListener l);

    /**
     * Remove a listener for sensor updates that occur on status changes.
     * 
     * @param l the listener to remove.
     * @see #addStatusListener(SensorStatusListener)
     */
    public void removeStatusListener(SensorStatusListener l);

    /**
     * Remove a listener for position updates.
     * 
     * @param l the listener to remove.
     * @see #addUpdateListener(PositionUpdateListener)
     */
    public void removeUpdateListener(PositionUpdateListener l);

    /**
     * Remove a position change listener.
     * 
     * @param l the listener to remove.
     * @see #addPositionChangeListener(PositionChangeListener)
     */
    public void removePositionChangeListener(PositionChangeListener l);

    /**
     * Remove a listener for info on current position.
     * 
     * @param l the listener to remove.
     * @see #addInfoListener(PositionInfoListener)
     */
    public void removeInfoListener(PositionInfoListener l);

    /**
     * Remove a listener for position snapshot updates.
     * 
     * @param l the listener to remove.
     * @see #addSnapshotListener(SnapshotListener)
     */
    public void removeSnapshotListener(SnapshotListener l);

    /**
     * Remove a position source implementation.
     * 
     * @param positionSourceHandler The handler to remove.
     * @see #addSourceHandler(PositionSourceHandler)
     */
    public void removeSourceHandler(PositionSourceHandler positionSourceHandler);

    /**
     * Get the last used time zone.
     * 
     * @return the time zone of the position at the most recent fix.
     */
    public TimeZone getTimeZone();

    /**
     * Get the local time zone.
     * 
     * @return the timezone of the current local position.
     */
    public TimeZone getLocalTimeZone();

    /**
     * Get the active position source.
     * 
     * @return the active position source.
     */
    public PositionSourceHandler.PositionSource getPositionSource();
    
    /**
     * Get sensor status of position service.
     * 
     * @return the status of the position service.
     */
    public RouteDisplayState getSensorStatus();

    /**
     * Get the current position.
     * 
     * @return the current position.
     */
    public PositionSample getPositionUpdate();

    /**
     * Get the last known location information.
     * 
     * @return the last known snapshot information
     */
    public TripStatus getLastPosition();

    /**
     * Get the current position.
     * 
     * @return the current position.
     */
    public RouteRange getCurrentPosition();

    /**
     * Get last fix information.
     * 
     * @return the latest fix information.
     */
    public RouteStatus getPositionData();

    /**
     * Get the last time of fix information.
     * 
     * @return the time of the latest fix information.
     */
    public long getLastFixTime();

    /**
     * Get the time to first fix.
     * 
     * @return time to first fix.
     */
    public long getTimeToFix();
}
