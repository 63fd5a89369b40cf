/*
 * Forwards locations from an outside provider to the position sink with Clock time, switching the
 * Adapter off while that provider is enabled and back on when it is disabled.
 */
package com.obsatro.positioning;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class ExternalLocationListener implements LocationListener
{
    private final ProxyPosition mPosition;

    private final Adapter mAdapter;

    public ExternalLocationListener(ProxyPosition position, Adapter adapter)
    {
        mPosition = position;
        mAdapter = adapter;
    }

    @Override
    public void onLocationChanged(Location location)
    {
        mPosition.sendLocation(Clock.getTime(), location);
    }

    @Override
    public void onProviderDisabled(String provider)
    {
        mAdapter.enable();
    }

    @Override
    public void onProviderEnabled(String provider)
    {
        mAdapter.disable();
        // The configuration names the GPS provider, passes the enabled provider's name in the
        // version slot and carries no properties.
        mPosition.sendLocationConfiguration(null, LocationManager.GPS_PROVIDER, provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }
}
