/*
 * Converts Android location fixes, GNSS satellite data and motion-sensor events into calls on
 * native methods, and sends each source's configuration (message type, channel, quality, period,
 * mounting position and rotation, resolution) to the same native side. Configuration values come
 * from the registry defaults in SensorRegistry, and any value that a Properties object supplies
 * overrides them. Lane information reported between fixes is stored under a lock and attached to
 * the next location only. start must run before the send methods can reach a running native
 * engine, and stop shuts it down.
 */
package com.obsatro.positioning;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.location.GpsSatellite;
import android.location.Location;
import android.os.Bundle;

public class Position implements IPosition {

    // ************************************************************************

    private int mLanesVisible = -1;

    /**
     * Together with mLanesVisible, -1 means no lane report has arrived since the last location was
     * sent; both fields are only read or written while holding mLanesLock.
     */
    private int mLaneUsed = -1;

    /**
     * Guards the two lane fields so reportCurrentLane, called from another thread, cannot
     * interleave with the read-and-reset in sendLocation.
     */
    private final Object mLanesLock = new Object();

    // ************************************************************************

    private static final float SAT_RESOLUTION = 0.1F;

    /**
     * Default resolution for location providers; sensors use the resolution reported by the
     * hardware instead.
     */
    private static final float GNSS_RESOLUTION = 10.0F;

    /**
     * Index of the tick count in SensorEvent.values for tacho events; the AXIS constants below
     * index x, y and z in the same array.
     */
    private static final int TACHO = 0;

    private static final int AXISX = 0;

    private static final int AXISY = 1;

    private static final int AXISZ = 2;

    private static final String KEY_SATELLITES = "satellites";

    /**
     * NaN marks "distance unknown" when the fix carries no distanceDriven extra.
     */
    private static final double DEFAULT_DISTANCE = Double.NaN;

    // ************************************************************************

    private static float getProperty(final Properties _cfr, final Object _object, final Properties.Property _property, final float _default)
    {
        // With no Properties object, every value falls back to the registry default.
        if( _cfr != null )
        {
            // Properties are looked up by Android Sensor for hardware sensors and by provider name
            // for locations and satellites; any other object type gets the default.
            if( _object instanceof Sensor )
            {
                return _cfr.getFloat((Sensor)_object,  _property, _default);
            }
            else if( _object instanceof String )
            {
                return _cfr.getFloat((String)_object, _property, _default);
            }
        }
        return _default;
    }

    // ************************************************************************

    private void sendConfiguration(final Properties _cfr, final Object _object, final SensorRegistry.Sensor _description, final String _cfg, final float _resolution)
    {
        // SensorRegistry.getSensor returns null for sensor types it does not list, so those
        // sensors send no configuration at all.
        if( _description == null )
        {
            return;
        }
        // The registry period is only the default; for example ACC has 1/5 = 0.2 s, and a
        // PERIOD_SECOND property can replace it.
        final float period = _description.mPeriodInSeconds;
        // Each mounting offset and rotation defaults to 0 when not configured, and the accuracy
        // flag is always passed as true.
        SendCfg(
            _description.mMsgType,
            _description.mChannel,
            _description.mQuality,
            getProperty(_cfr, _object, Properties.Property.PERIOD_SECOND,          period),
            getProperty(_cfr, _object, Properties.Property.X_POSITION_METER,       0.0F),
            getProperty(_cfr, _object, Properties.Property.Y_POSITION_METER,       0.0F),
            getProperty(_cfr, _object, Properties.Property.Z_POSITION_METER,       0.0F),
            getProperty(_cfr, _object, Properties.Property.X_ROTATION_DEGREE,      0.0F),
            getProperty(_cfr, _object, Properties.Property.Y_ROTATION_DEGREE,      0.0F),
            getProperty(_cfr, _object, Properties.Property.Z_ROTATION_DEGREE,      0.0F),
            getProperty(_cfr, _object, Properties.Property.RESOLUTION_SENSOR_UNITS,_resolution),
            true,
            _cfg
        );
    }

    // ************************************************************************

    public void sendLocation(final double _timestamp, final Location _location)
    {
        // getProvider never returns null, because unknown provider names map to GNSS; a null
        // provider name would throw in String.equals.
        final SensorRegistry.Sensor description = SensorRegistry.getProvider(_location.getProvider());
        // The status bits come from the provider's quality and the fix's extras; see
        // SensorRegistry.getLocationStatus.
        final int location_status = SensorRegistry.getLocationStatus(description, _location);
        double distance = DEFAULT_DISTANCE;
        // -1 stands for "satellite count unknown" when there are no extras.
        int satellites = -1;
        Bundle extras = _location.getExtras();
        if( extras != null )
        {
            distance   = extras.getDouble("distanceDriven", DEFAULT_DISTANCE);
            // A missing satellites key reads as -1 as well.
            satellites = extras.getInt(KEY_SATELLITES, -1);
        }
        int lanesVisible, lanesUsed;
        // Lane values are consumed once: after being copied they reset to -1, so a lane report of
        // (3, 2) goes out with only the next fix, and later fixes send -1 until another report
        // arrives.
        synchronized( mLanesLock )
        {
            lanesVisible = mLanesVisible;
            mLanesVisible = -1;
            lanesUsed = mLaneUsed;
            mLaneUsed = -1;
        }
        // Optional Location fields that are absent are sent as NaN, and the fix time is converted
        // from milliseconds to seconds, so 1500 ms becomes 1.5.
        SendLocation(
            _timestamp,
            description.mChannel,
            _location.getLongitude(),
            _location.getLatitude(),
            _location.hasAltitude() ? _location.getAltitude() : Double.NaN,
            _location.hasBearing()  ? _location.getBearing()  : Float.NaN,
            _location.hasSpeed()    ? _location.getSpeed()    : Float.NaN,
            _location.hasAccuracy() ? _location.getAccuracy() : Float.NaN,
            _location.getTime() / 1000.0,
            description.mQuality,
            location_status,
            distance,
            lanesVisible,
            lanesUsed,
            satellites
        );
    }

    public void sendLocationConfiguration(final Properties _cfr, final String _provider, final String _configuration)
    {
        // The provider name is both the registry key and the Properties lookup key.
        sendConfiguration(_cfr, _provider, SensorRegistry.getProvider(_provider), _configuration, GNSS_RESOLUTION);
    }

    public void sendSatellite(final double _timestamp, final GpsSatellite _satellite)
    {
        // Satellites always use the SAT registry entry's channel, whichever provider produced
        // them.
        SendSatellite(
        _timestamp,
        SensorRegistry.SAT.mChannel,
        _satellite.getAzimuth(),
        _satellite.getElevation(),
        _satellite.getSnr(),
        _satellite.getPrn(),
        _satellite.hasAlmanac(),
        _satellite.hasEphemeris(),
        _satellite.usedInFix()
        );
    }

    public void sendSatelliteConfiguration(final Properties _cfr, final String _configuration)
    {
        // Satellite configuration properties are read under the fixed key "gps", the same name as
        // the GNSS provider.
        sendConfiguration(_cfr, "gps", SensorRegistry.SAT, _configuration, SAT_RESOLUTION);
    }

    public void sendSensor(final SensorEvent _event)
    {
        // SensorEvent timestamps are in nanoseconds; 2500000000 becomes 2.5 seconds, matching the
        // seconds used for locations.
        final double timestamp = (_event.timestamp / 1000000000.0);
        final int type = _event.sensor.getType();
        // Dispatch is by the Android sensor type number, which includes the custom types from
        // SensorRegistry for the second gyroscope, tacho and PPS.
        switch( type )
        {
        case SensorRegistry.TYPE_ACCELEROMETER:
            SendAcc(timestamp, SensorRegistry.ACC.mChannel, _event.values[AXISX], _event.values[AXISY], _event.values[AXISZ]);
            break;
        case SensorRegistry.TYPE_GYROSCOPE:
            SendGyro(timestamp, SensorRegistry.GYRO.mChannel, _event.values[AXISX], _event.values[AXISY], _event.values[AXISZ]);
            break;
        case SensorRegistry.TYPE_GYROSCOPE_1:
            SendGyro(timestamp, SensorRegistry.GYRO1.mChannel, _event.values[AXISX], _event.values[AXISY], _event.values[AXISZ]);
            break;
        case SensorRegistry.TYPE_TACHO_TICKS:
            SendTacho(timestamp, SensorRegistry.TACHO.mChannel, _event.values[TACHO]);
            break;
        case SensorRegistry.TYPE_PPS:
            SendPps(timestamp, SensorRegistry.PPS.mChannel);
            break;
        // Any other sensor type is dropped without a message.
        default:
            break;
        }
    }

    public void sendSensorConfiguration(final Properties _cfr, final Sensor _sensor)
    {
        // The sensor's own resolution is the default here, unlike locations and satellites, which
        // use fixed constants.
        final float resolution = _sensor.getResolution();
        // The user configuration string is the sensor version and vendor joined by a space, e.g.
        // version 2 from vendor V gives "2 V".
        final String configuration = Integer.toString(_sensor.getVersion()) + " " + _sensor.getVendor();
        sendConfiguration(_cfr, _sensor, SensorRegistry.getSensor(_sensor), configuration, resolution);
    }

    public void start(final String _data_uri, final String _cwd, final String _address, final String _logging_directory, final boolean _logging_active)
    {
        Start(_data_uri, _cwd, _address, _logging_directory, _logging_active);
    }

    public void stop()
    {
        Stop();
    }

    // ************************************************************************

    public void reportCurrentLane( final int lanesVisible, final int laneUsed )
    {
        // Overwrites any earlier report not yet sent, so only the latest lane values reach the
        // next location.
        synchronized( mLanesLock )
        {
            mLanesVisible = lanesVisible;
            mLaneUsed = laneUsed;
        }
    }

    // ************************************************************************

    private native void Start(final String _data_uri, final String _cwd, final String _address, final String _logging_directory, final boolean _logging_active);

    private native void Stop();

    private native void SendPps(final double _timestamp, final int _channel);

    private native void SendTacho(final double _timestamp, final int _channel, final float _counts);

    private native void SendAcc(final double _timestamp, final int _channel, final float _x, final float _y, final float _z);

    private native void SendGyro(final double _timestamp, final int _channel, final float _x, final float _y, final float _z);

    private native void SendSatellite(final double _timestamp, final int _channel,
    final float _azimuth, final float _elevation, final float _snr, final int _prn,
    final boolean _has_almanac, final boolean _has_ephemeris, final boolean _used_in_fix
    );

    /**
     * The lane and satellite arguments use -1 for "not reported" and the distance uses NaN for
     * "unknown", as prepared in sendLocation.
     */
    private native void SendLocation(final double _timestamp, final int _channel, 
    final double _longitude, final double _latitude, final double _altitude, final float _bearing, final float _speed, final float _accuracy, final double _time,
    final int _quality, final int _status, final double _distance, final int _lanes_visible, final int _lane_used, final int _satellites);

    private native void SendCfg(final int _msgtype, final int _channel, final int _quality, final float _period,
        final float _x, final float _y, final float _z, final float _roll, final float _pitch, final float _yaw,
        final float _resolution,
        final boolean _accuracy,
        final String _user_config
    );

}
