/*
 * Bridges Android positioning input to a native library that is loaded when the class initializes.
 * Each configuration reporter passes a Configuration's fields to the native layer under its own
 * event id. reportLocation turns an Android Location into plain numbers, using NaN for missing or
 * out-of-range values. start hands the XML configuration inline to the native Start, and stop ends
 * it. reportLocationConfiguration sets the quality and period that later reportLocation calls use,
 * so it should come before location reports.
 */
package com.obsatro.positioning.ins;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.obsatro.positioning.ConfigurationManager;
import com.obsatro.positioning.ContentExtractor;

import java.io.File;

@SuppressWarnings("unused")
public class Service {
    /**
     * Forwards with medium quality under the accelerometer event id; the result is whatever the
     * native call returns.
     */
    public boolean reportAccelerometerConfiguration(Configuration c) {
        return reportConfiguration(EVENT_ACCELEROMETER, c);
    }
    public boolean reportDrivingDirectionConfiguration(Configuration c) {
        return reportConfiguration(EVENT_DRIVING_DIRECTION, c);
    }
    public boolean reportGyroscopeConfiguration(Configuration c) {
        return reportConfiguration(EVENT_GYROSCOPE, c);
    }
    /**
     * Passes an Android Location to the native layer. Values the fix does not carry are sent as
     * NaN, and the satellite count is sent as -1 when the extras give none.
     */
    public boolean reportLocation(int id, long time, Location l) {
        final Bundle extra = l.getExtras();
        // Speed stays signed here. Its absolute value is sent as speed, but the signed value times
        // mLocationPeriod_s is sent as distance, e.g. 15 m/s with a 0.1 s period gives 1.5. A
        // missing speed makes both NaN.
        final double speed = l.hasSpeed() ? l.getSpeed() : Double.NaN;
        // Latitude outside ±89.9999999999 or longitude outside ±180 becomes NaN, so a latitude of
        // exactly 90 is dropped while a longitude of exactly 180 is kept. The fix time in
        // milliseconds is scaled to seconds, e.g. 1500 ms gives 1.5.
        return reportLocation(id, time, inRange(l.getLatitude(),
                                                LATITUDE_MIN, LATITUDE_MAX),
                              inRange(l.getLongitude(),
                                      LONGITUDE_MIN, LONGITUDE_MAX),
                              l.hasAltitude() ? l.getAltitude() : Double.NaN,
                              l.hasBearing() ? l.getBearing() : Double.NaN,
                              Math.abs(speed),
                              l.hasAccuracy() ? l.getAccuracy() : Double.NaN,
                              l.getTime() * MILLI, getQuality(l.getProvider()),
                              (speed * mLocationPeriod_s),
                              (extra != null) ? (extra.getInt(KEY_SATELLITES, -1)) :
                                                -1);
    }
    public boolean reportLocationConfiguration(Configuration c) {
        final ConfigurationManager config = new ConfigurationManager(
                getXmlConfig());
        // Dead reckoning is assumed when the channel is -1 or when the XML configuration maps the
        // GPS provider to "DR".
        boolean dr = (c.getChannel() == DR_CHANNEL);
        dr = dr || config.getLocationProvider(
                LocationManager.GPS_PROVIDER).equals(LOCATION_PROIVDER_DR);
        // Reset on every call, so a later non-dead-reckoning configuration drops back to medium
        // quality and a NaN period, which makes the distance sent with each location NaN.
        mLocationQuality = QUALITY_MEDIUM;
        mLocationPeriod_s = Double.NaN;
        if (dr) {
            mLocationQuality = QUALITY_HIGH;
            // The period is the inverse of the data frequency, e.g. 5 Hz gives 0.2 s; an unset
            // frequency gives NaN and 0 Hz gives infinity.
            mLocationPeriod_s = 1.0 / (double)c.getDataFrequencyHz();
        }
        // Unlike the other reporters, the location configuration is sent with the quality just
        // chosen, high for dead reckoning.
        return reportConfiguration(EVENT_LOCATION, c, mLocationQuality);
    }
    /**
     * NMEA sentences always use the fixed id 0 rather than a caller-supplied one.
     */
    public boolean reportNmea(long time, String s) {
        return reportNmea(CHANNEL, time, s);
    }
    public boolean reportNmeaConfiguration(Configuration c) {
        return reportConfiguration(EVENT_NMEA, c);
    }
    public boolean reportPpsConfiguration(Configuration c) {
        return reportConfiguration(EVENT_PPS, c);
    }
    public boolean reportTachometerConfiguration(Configuration c) {
        return reportConfiguration(EVENT_TACHOMETER, c);
    }
    public boolean reportVehicleSpeedConfiguration(Configuration c) {
        return reportConfiguration(EVENT_VEHICLE_SPEED, c);
    }
    public boolean reportWheeltickConfiguration(Configuration c) {
        return reportConfiguration(EVENT_WHEELTICK, c);
    }
    /**
     * A non-null path gets a trailing separator, so the native side receives a directory prefix;
     * the value is only read by the next start call.
     */
    public synchronized void setLogging(String path) {
        mLogURI = (path == null)? (path): (path + File.separator);
    }
    public Service(Context context, String xmlConfig, String workingDir) {
        mContext = context;
        mXmlConfig = xmlConfig;
        mWorkingDir = workingDir;
    }
    public synchronized boolean start() {
        // The XML content is passed inline as a data URI. If no config was given, the string
        // ends in "null"; a given config that cannot be read makes start return false.
        final String config = getXmlConfig();
        if (config == null && mXmlConfig != null) {
            return false;
        }
        return Start(DATA_URI_SCHEME + config, mWorkingDir, mLogURI);
    }
    public synchronized boolean stop() {
        return Stop();
    }

    /**
     * Spreads every field of the configuration into the native call, passing unset values through
     * as NaN or null.
     */
    private boolean reportConfiguration(int id, Configuration c,
            int eventQuality) {
        return reportConfiguration(id, eventQuality, c.getChannel(),
                                   c.getSamplingFrequencyHz(),
                                   c.getDataFrequencyHz(),
                                   c.getXPositionMeter(),
                                   c.getYPositionMeter(),
                                   c.getZPositionMeter(),
                                   c.getXRotationDegree(),
                                   c.getYRotationDegree(),
                                   c.getZRotationDegree(),
                                   c.getVersion());
    }
    private boolean reportConfiguration(int id, Configuration c) {
        return reportConfiguration(id, c, QUALITY_MEDIUM);
    }

    /**
     * Network fixes are always marked low quality, whatever the dead-reckoning setting.
     */
    private int getQuality(String provider) {
        return provider.equals(LocationManager.NETWORK_PROVIDER) ?
                QUALITY_LOW : mLocationQuality;
    }
    /**
     * Returns the extracted configuration content, or null when no configuration was given or
     * extraction threw; the exception is dropped.
     */
    private String getXmlConfig() {
        if (mXmlConfig != null) {
            try {
                return ContentExtractor.extract(mContext, mXmlConfig);
            } catch (Exception e) {
                e.toString();
            }
        }
        return null;
    }
    /**
     * A NaN input fails both comparisons and so comes back as NaN.
     */
    private static double inRange(double v, double min, double max) {
        return (v < min || v > max) ? Double.NaN : v;
    }
    private native boolean Start(String config, String workingDir,
                                 String logFile);
    private native boolean Stop();
    public native boolean reportAccelerometer(int id, long time, float x,
            float y, float z, int status, int quality, int channel,
            float temperature);
    private native boolean reportConfiguration(int id, int eventQuality,
                                               int channel,
                                               float samplingFrequency,
                                               float dataFrequency,
                                               float xPosition,
                                               float yPosition,
                                               float zPosition,
                                               float xRotation,
                                               float yRotation,
                                               float zRotation,
                                               String version);
    public native boolean reportDrivingDirection(int id, long time, int dir);
    public native boolean reportGyroscope(int id, long time, float xR,
            float yR, float zR, int status, int quality, int channel,
            float temperature);
    private native boolean reportLocation(int id, long time, double latitude,
            double longitude, double altitude, double bearing, double speed,
            double accuracy, double elapsedTime, int quality,
            double distance, int satellites);
    public native boolean reportNmea(int id, long time, String s);
    public native boolean reportPps(int id, long time);
    public native boolean reportTachometer(int id, long time, int status,
                                           int wheel, float rpm);
    public native boolean reportVehicleSpeed(int id, long time, double speed);
    public native boolean reportWheeltick(int id, long time, int status,
            int wheel, long ticks);

    private final static int CHANNEL = 0;
    /**
     * A configuration with this channel is treated as dead reckoning by
     * reportLocationConfiguration.
     */
    private final static int DR_CHANNEL = -1;
    /**
     * Prefix of a data URI with no media type, so the XML text follows the comma directly.
     */
    private final static String DATA_URI_SCHEME = "data:,";
    private final static int QUALITY_LOW = 1;
    private final static int QUALITY_MEDIUM = 3;
    private final static int QUALITY_HIGH = 4;
    private final static double MILLI = 0.001;
    /**
     * The bounds stop just short of the poles, so exactly ±90 degrees is out of range.
     */
    private final static double LATITUDE_MIN = -89.9999999999;
    private final static double LATITUDE_MAX = 89.9999999999;
    private final static double LONGITUDE_MIN = -180.0;
    private final static double LONGITUDE_MAX = 180.0;
    /**
     * Event ids that tell the native reportConfiguration which sensor a configuration belongs to.
     */
    private final static int EVENT_NMEA = 4;
    private final static int EVENT_TACHOMETER = 23;
    private final static int EVENT_WHEELTICK = 24;
    private final static int EVENT_VEHICLE_SPEED = 25;
    private final static int EVENT_DRIVING_DIRECTION = 26;
    private final static int EVENT_ACCELEROMETER = 163;
    private final static int EVENT_GYROSCOPE = 194;
    private final static int EVENT_PPS = 208;
    private final static int EVENT_LOCATION = 245;
    private final static String LOCATION_PROIVDER_DR = "DR";
    private final static String KEY_SATELLITES = "satellites";
    private final static String TAG = "Position:";
    private final String mWorkingDir;
    private final String mXmlConfig;
    private final Context mContext;
    private String mLogURI = null;
    private int mLocationQuality = QUALITY_MEDIUM;
    private double mLocationPeriod_s = 1.0;

    static {
        // Loaded in this order when the class initializes; if a library cannot be found,
        // initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("c++_shared");
        System.loadLibrary("nmea_parser");
        System.loadLibrary("Position");
    }
}
