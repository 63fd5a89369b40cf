/*
 * Sink for positioning data: lane reports, locations, satellites and sensor events, with a
 * configuration message for each kind, plus start and stop.
 */
package com.obsatro.positioning;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.location.GpsSatellite;
import android.location.Location;

public interface IPosition {

    public void reportCurrentLane(int currentLane, int totalLanes);

    /**
     * Adapter and ExternalLocationListener pass Clock.getTime(), in seconds since boot, as now.
     */
    public void sendLocation(double now, Location location);

    public void sendLocationConfiguration(Properties properties, String provider, String version);

    public void sendSatellite(double now, GpsSatellite satellite);

    public void sendSatelliteConfiguration(Properties properties, String version);

    public void sendSensor(SensorEvent event);

    public void sendSensorConfiguration(Properties properties, Sensor sensor);

    public void start(String id, String packet, String address, String key, boolean buffered);

    public void stop();
}
