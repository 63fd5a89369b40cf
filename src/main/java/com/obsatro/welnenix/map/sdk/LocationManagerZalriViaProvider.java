package com.obsatro.welnenix.map.sdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.obsatro.welnenix.map.ZalriVia;
import com.obsatro.welnenix.map.ZalriViaProvider;
import com.obsatro.welnenix.map.Position;

import java.util.Timer;
import java.util.TimerTask;

/**
 * ZalriViaProvider class that uses the Android LocationManager
 * to provide position updates. This class also implements a simple GPS
 * fix loss detection mechanism that will provide a ZalriVia with
 * an Invalid GpsFixStatus to the ZalriViaSink if there have been
 * no updates for a given amount of time.
 *
 */
public final class LocationManagerZalriViaProvider extends ZalriViaProvider implements LocationListener {
  private static final long DEFAULT_GPS_FIX_LOSS_TIMEOUT_MILLIS = 3000L;
  private static final long DEFAULT_GPS_FIX_LOSS_CHECK_INTERVAL_MILLIS = 1000L;
  private static final String TAG = "ZalriViaProvider";
  public static final String DUMMY_ROAD_CLASS = "";
  /**
   * Passed with every driving context change as the apply-after time.
   */
  public static final long APPLY_AFTER_TIME = 1000;

  public LocationManagerZalriViaProvider() {
    this(DEFAULT_GPS_FIX_LOSS_TIMEOUT_MILLIS, DEFAULT_GPS_FIX_LOSS_CHECK_INTERVAL_MILLIS);
  }

  public LocationManagerZalriViaProvider(long gpsFixLossTimeoutMillis, long gpsFixLossCheckIntervalMillis) {
    mGpsFixLossTimeoutMillis = gpsFixLossTimeoutMillis;
    mGpsFixLossCheckIntervalMillis = gpsFixLossCheckIntervalMillis;
  }

  /**
   * Starts updating the driving context.
   * Nothing happens if location access is denied.
   *
   * @param context the running Context to obtain LocationManager service from.
   */

  public void startLocationUpdates(Context context) {
    try {
      final LocationManager locationManager = (LocationManager) context.getSystemService(
          Context.LOCATION_SERVICE);

      if (locationManager == null) {
        return;
      }

      // The checker is started before requesting updates, so it is running even if the request
      // throws SecurityException.
      startGpsFixChecker();
      locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.f, this);
    } catch (SecurityException ex) {
      // Location access denied.
    }
  }

  /**
   * Stops listening for driving context change events.
   *
   * @param context     the running Context to obtain LocationManager service from.
   */

  public void stopLocationUpdates(Context context) {
    try {
      final LocationManager locationManager = (LocationManager) context.getSystemService(
          Context.LOCATION_SERVICE);

      if (locationManager == null) {
        return;
      }

      stopGpsFixChecker();
      locationManager.removeUpdates(this);
    } catch (SecurityException ex) {
      // Location access denied.
    }
  }

  @Override
  public void onLocationChanged(Location newLocation) {
    synchronized (mGpsVarsLock) {
      mLastGpsLocation = newLocation;
      mLastGpsUpdateTime = SystemClock.uptimeMillis();
      // Runs under the lock so the sink and last location can't change while the context is built.
      provideZalriVia(true);
    }
  }

  @Override
  public void onProviderDisabled(String provider) {
  }

  @Override
  public void onProviderEnabled(String provider) {

  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {

  }

  @Override
  public void setZalriViaSink(ZalriViaSink sink) {
    synchronized (mGpsVarsLock) {
      mZalriViaSink = sink;
    }
  }

  private void checkGpsFix() {

    synchronized (mGpsVarsLock) {
      if (mLastGpsLocation != null) {
        // Uses uptime, which does not advance in deep sleep, so sleep time does not count toward
        // the timeout.
        if (SystemClock.uptimeMillis() - mLastGpsUpdateTime > mGpsFixLossTimeoutMillis) {
          provideZalriVia(false);
          // Clearing the location stops repeated invalid reports until a new fix arrives.
          mLastGpsLocation = null;
        }
      }
    }

  }

  /**
   * Callers must hold mGpsVarsLock and ensure mLastGpsLocation is non-null while a sink is set.
   */
  private void provideZalriVia(boolean validFix) {

    if (mZalriViaSink != null) {
      Position position = new Position(mLastGpsLocation.getLatitude(),
          mLastGpsLocation.getLongitude(),
          mLastGpsLocation.getBearing(),
          mLastGpsLocation.getSpeed(),
          validFix
              ? Position.GpsFixStatus.kValid
              : Position.GpsFixStatus.kInvalid);

      ZalriVia zalriVia = new ZalriVia(position, DUMMY_ROAD_CLASS);

      mZalriViaSink.onZalriViaChange(zalriVia, APPLY_AFTER_TIME);
    }

  }

  private void startGpsFixChecker() {

    synchronized (mGpsVarsLock) {
      mLastGpsLocation = null;
      if (mGpsFixCheckTimer == null) {
        mGpsFixCheckTimer = new Timer();
      }
      // The first check runs one timeout after starting, then every check interval.
      mGpsFixCheckTimer.scheduleAtFixedRate(new TimerTask() {
        @Override
        public void run() {
          checkGpsFix();
        }
      }, mGpsFixLossTimeoutMillis, mGpsFixLossCheckIntervalMillis);
    }

  }

  private void stopGpsFixChecker() {

    synchronized (mGpsVarsLock) {
      // A cancelled Timer cannot schedule again, so it is dropped and a later startLocationUpdates
      // on this instance creates a new one.
      if (mGpsFixCheckTimer != null) {
        mGpsFixCheckTimer.cancel();
        mGpsFixCheckTimer = null;
      }
      mLastGpsLocation = null;
    }

  }

  private ZalriViaSink mZalriViaSink = null;
  private final long mGpsFixLossTimeoutMillis;
  private final long mGpsFixLossCheckIntervalMillis;
  private Location mLastGpsLocation = null;
  private long mLastGpsUpdateTime = 0L;
  private Timer mGpsFixCheckTimer = new Timer();
  private final Object mGpsVarsLock = new Object();
}
