/*
 * Bridges Android location, GNSS status and device sensors to a ProxyPosition sink. start reads an
 * XML configuration and then walks the same inputs twice through SensorHandler: mCfgHdr sends a
 * configuration message for each input, and mRegistrationHdr registers this object as its
 * listener. The callbacks forward fixes, satellite lists and sensor events stamped with Clock
 * time. enable, disable and onProviderEnabled change the location listeners under the object lock,
 * and stop also drops the sensor listeners. start must come before enable, because the handlers
 * use the managers it fetches.
 */
package com.obsatro.positioning;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import app.support.Log2;

public class Adapter implements LocationListener, SensorEventListener, GpsStatus.Listener {
    private static final boolean LOG = Log.isLoggable("com.obsatro.positioning", Log.DEBUG);
    private static final String TAG = Log2.newBuilder("Position::").append(Adapter.class.getSimpleName()).toString();
    /**
     * Asks for fine, high-accuracy position, bearing, speed and altitude; it picks the provider
     * whose version is reported and, in best-provider mode, the provider to request updates from.
     */
    private static final Criteria mLocationCriteria = new Criteria() {
        {
            setAccuracy(Criteria.ACCURACY_FINE);
            setAltitudeRequired(true);
            setBearingAccuracy(Criteria.ACCURACY_HIGH);
            setBearingRequired(true);
            setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
            setSpeedAccuracy(Criteria.ACCURACY_HIGH);
            setSpeedRequired(true);
            setVerticalAccuracy(Criteria.ACCURACY_HIGH);
        }
    };

    /**
     * One callback per input kind; locationInit and sensorInit walk the inputs, and the handler
     * passed in decides whether each input is configured or registered.
     */
    public interface SensorHandler {

        public void location(Adapter comp);
        public void satellite(Adapter comp);
        public void sensor(Adapter comp, Sensor sensor);
    }

    private LocationManager mLocMgr = null;

    private GpsStatus mGpsStatus = null;

    private SensorManager mSensorMgr = null;

    private Properties mProperties = null;

    private SensorRegistry.Sensor mLocProvider = SensorRegistry.GNSS;

    /**
     * Set only once a GPS status listener has been added; registerLocationListeners re-adds that
     * listener only when this is true.
     */
    private boolean mSatelliteRegistered = false;

    private final ProxyPosition mPosition;

    private final SensorHandler mCfgHdr = new SensorHandler() {

        // The provider fills the bundle in answer to the extra command; the version is null when
        // the provider leaves that key unset.
        private final String getVersion(String provider) {
            Bundle extras = new Bundle();
            mLocMgr.sendExtraCommand(provider, "getVersion", extras);
            return extras.getString("version");
        }

        @Override
        public void location(Adapter comp) {
            // With enabledOnly false, the match may be a disabled provider; it only supplies the
            // version, while the name sent is the registry provider's.
            String provider = mLocMgr.getBestProvider(mLocationCriteria, false);
            mPosition.sendLocationConfiguration(mProperties, mLocProvider.mName, getVersion(provider));
        }

        @Override
        public void satellite(Adapter comp) {
            mPosition.sendSatelliteConfiguration(mProperties, null);
        }

        @Override
        public void sensor(Adapter comp, Sensor sensor) {
            mPosition.sendSensorConfiguration(mProperties, sensor);
        }
    };

    private final SensorHandler mRegistrationHdr = new SensorHandler() {

        @Override
        public void location(Adapter comp) {
            // Both exceptions are swallowed, so a missing provider or permission leaves the
            // adapter without location updates rather than failing start or enable.
            try {
                if (Settings.USE_BEST_LOCATION_PROVIDER) {
                    mLocMgr.requestLocationUpdates(0, 0, mLocationCriteria, comp, null);
                }
                else {
                    // The network provider is requested only if the device has one; an exception
                    // thrown there also skips the GPS request below.
                    if (null != mLocMgr.getProvider(LocationManager.NETWORK_PROVIDER)) {
                        mLocMgr.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, comp);
                    }
                    mLocMgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, comp);
                }
            }
            catch (IllegalArgumentException e) {
            }
            catch (SecurityException e) {
            }
        }

        @Override
        public void satellite(Adapter comp) {
            try {
                mLocMgr.addGpsStatusListener(comp);
                mSatelliteRegistered = true;
            }
            catch (SecurityException e) {
            }
        }

        @Override
        public void sensor(Adapter comp, Sensor sensor) {
            // Sensor listeners are removed only by stop; removeLocationListeners leaves them in
            // place.
            mSensorMgr.registerListener(comp, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    };

    public Adapter(ProxyPosition position) {
        mPosition = position;
    }

    private boolean IsEmulator() {
        // On a build whose fingerprint starts with generic, sensorInit configures and registers no
        // sensors and no satellite status.
        return Build.FINGERPRINT.startsWith("generic");
    }

    private void addSensor(SensorHandler handler, int type) {
        Sensor sensor = mSensorMgr.getDefaultSensor(type);
        if (null != sensor) {
            handler.sensor(this, sensor);
        }
    }

    /**
     * Instantiates the configured class through its Context constructor; a null name or any
     * reflection failure, such as a missing class or constructor, yields null.
     */
    private Properties createProperties(Context ctx, ConfigurationManager cfg) {
        Object properties = null;
        if (null == cfg.getPropertiesClass()) {
            return null;
        }
        try {
            properties = ctx.getClassLoader().loadClass(cfg.getPropertiesClass()).getConstructor(Context.class)
                    .newInstance(ctx);
        }
        catch (Exception e) {
        }
        return (Properties) properties;
    }

    private void locationInit(SensorHandler handler) {
        handler.location(this);
    }

    private void registerLocationListeners() {
        locationInit(mCfgHdr);
        locationInit(mRegistrationHdr);
        if (mSatelliteRegistered) {
            mRegistrationHdr.satellite(this);
        }
    }

    private void sensorInit(ConfigurationManager cfg, SensorHandler handler) {
        if (IsEmulator()) {
            return;
        }
        if (cfg.hasAccelerometer()) {
            addSensor(handler, Sensor.TYPE_ACCELEROMETER);
        }
        if (cfg.hasGyroscope()) {
            addSensor(handler, Sensor.TYPE_GYROSCOPE);
        }
        if (cfg.hasPps()) {
            // PPS sensor type
            addSensor(handler, 207);
        }
        if (cfg.hasTacho()) {
            // tacho sensor type
            addSensor(handler, 201);
        }
        if (cfg.hasSatelliteStatus()) {
            handler.satellite(this);
        }
    }

    public void disable() {
        synchronized (this) {
            removeLocationListeners();
        }
    }

    public void enable() {
        synchronized (this) {
            removeLocationListeners();
            registerLocationListeners();
            // here there is possibility to get required location provider information
            mCfgHdr.location(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onGpsStatusChanged(int event) {
        if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            try {
                mGpsStatus = mLocMgr.getGpsStatus(mGpsStatus);
                // One timestamp is taken per event, so all satellites from one status update share
                // the same time.
                double now = Clock.getTime();
                for (GpsSatellite sv : mGpsStatus.getSatellites()) {
                    mPosition.sendSatellite(now, sv);
                }
            }
            catch (SecurityException e) {}
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // If the registry provider's quality is 4 and the fix is not from the network provider,
        // the fix is relabeled with the registry provider's name; network fixes keep their own
        // name.
        if (!LocationManager.NETWORK_PROVIDER.equals(location.getProvider()) &&
            4 == mLocProvider.mQuality) {
            location.setProvider(mLocProvider.mName);
        }
        mPosition.sendLocation(Clock.getTime(), location);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
        // A newly enabled provider is picked up by dropping and re-registering all location
        // listeners.
        synchronized (this) {
            removeLocationListeners();
            registerLocationListeners();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        mPosition.sendSensor(event);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public void removeLocationListeners() {
        if (null != mLocMgr) {
            mLocMgr.removeUpdates(this);
            try {
                mLocMgr.removeGpsStatusListener(this);
            }
            // Android 12 and later throw on every GpsStatus call of an app that targets them, as
            // this one does, so none was added.
            catch (UnsupportedOperationException e) {
            }
        }
    }

    public void start(Context context, String cfg) {
        mLocMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mSensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        ConfigurationManager cfgManager = new ConfigurationManager(cfg);
        mProperties = createProperties(context, cfgManager);
        // The configured provider name, or the GPS provider name when none is set, selects the
        // registry descriptor used for relabeling and configuration.
        mLocProvider = SensorRegistry.getProvider(cfgManager.getLocationProvider(LocationManager.GPS_PROVIDER));

        // Each setup step is guarded on its own, so a failure in one step does not skip the
        // steps after it.
        try {
            // Configuration for location and sensors is sent before any listener is registered, so
            // the sink is configured before updates from this adapter arrive.
            locationInit(mCfgHdr);
        }
        catch (Exception e) {
        }
        try {
            sensorInit(cfgManager, mCfgHdr);
        }
        catch (Exception e) {
        }
        try {
            locationInit(mRegistrationHdr);
        }
        catch (Exception e) {
        }
        try {
            sensorInit(cfgManager, mRegistrationHdr);
        }
        catch (Exception e) {
        }
    }

    public void stop() {
        // Location and satellite listeners are removed first, then every sensor listener; the
        // sensor manager and properties are cleared, while the location manager field stays set.
        disable();
        if (null != mSensorMgr) {
            mSensorMgr.unregisterListener(this);
            mSensorMgr = null;
        }
        mProperties = null;
    }
}
