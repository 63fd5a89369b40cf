/*
 * Forwards every positioning call to whichever IPosition is currently installed, which is a shared
 * default Position unless a test implementation has been swapped in. The default instance and the
 * AtomicReference are static, so every ProxyPosition shares one target. Swapping uses
 * compare-and-set, so only one test implementation can be installed at a time, and only that same
 * object can remove it. stop always reaches the default Position as well, so the native engine is
 * shut down even while a test target is active.
 */
package com.obsatro.positioning;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.location.GpsSatellite;
import android.location.Location;

import java.util.concurrent.atomic.AtomicReference;

// ****************************************************************************

public class ProxyPosition implements IPosition {

    // ************************************************************************

    private static final Position mPositionDft = new Position();

    // ************************************************************************

    private static final AtomicReference<IPosition> mPosition = new AtomicReference<IPosition>(mPositionDft);

    // ************************************************************************

    public void addTestPosition(final IPosition _test)
    {
        // Only takes effect while the default is installed; a second test object passed while
        // another is active is ignored.
        mPosition.compareAndSet(mPositionDft, _test);
    }

    public void removeTestPosition(final IPosition _test)
    {
        // Restores the default only if this exact test object is the current target; any other
        // object is ignored.
        mPosition.compareAndSet(_test, mPositionDft);
    }

    // ************************************************************************

    public void reportCurrentLane( final int lanesVisible, final int laneUsed )
    {
        mPosition.get().reportCurrentLane( lanesVisible, laneUsed );
    }

    public void sendLocation(final double _timestamp, final Location _location)
    {
        mPosition.get().sendLocation(_timestamp, _location);
    }

    public void sendLocationConfiguration(final Properties _cfr, final String _provider, final String _configuration)
    {
        mPosition.get().sendLocationConfiguration(_cfr, _provider, _configuration);
    }

    public void sendSatellite(final double _timestamp, final GpsSatellite _satellite)
    {
        mPosition.get().sendSatellite(_timestamp, _satellite);
    }

    public void sendSatelliteConfiguration(final Properties _cfr, final String _configuration)
    {
        mPosition.get().sendSatelliteConfiguration(_cfr, _configuration);
    }

    public void sendSensor(final SensorEvent _event)
    {
        mPosition.get().sendSensor(_event);
    }

    public void sendSensorConfiguration(final Properties _cfr, final Sensor _sensor)
    {
        mPosition.get().sendSensorConfiguration(_cfr, _sensor);
    }

    public void start(final String _data_uri, final String _cwd, final String _address, final String _logging_directory, final boolean _logging_active)
    {
        mPosition.get().start(_data_uri, _cwd, _address, _logging_directory, _logging_active);
    }

    public void stop()
    {
        mPosition.get().stop();
        // When a test target is current, the first call stopped only the test object, so the
        // default is stopped here too.
        if( mPosition.get() != mPositionDft )
        {
            mPositionDft.stop();
        }
    }

}
