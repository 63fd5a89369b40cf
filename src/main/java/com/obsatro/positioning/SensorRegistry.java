/*
 * Maps positioning sources to the fixed parameters the native side expects: message type, quality,
 * channel and default period for each sensor and location provider. Position looks up an entry by
 * Android sensor type through getSensor or by provider name through getProvider, and then uses the
 * entry's fields to send data and configuration. getLocationStatus turns a provider's quality and
 * a fix's extras into a bit mask of GNSS and network fix flags. All entries are shared static
 * constants.
 */
package com.obsatro.positioning;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

// ****************************************************************************

public class SensorRegistry {

    // ************************************************************************

    private static final int CHANNEL_MC = -1;

    private static final int CHANNEL_DFT = 0;

    private static final int CHANNEL_EXT = 1;

    private static final int LOCATION_STATUS_INITIAL = 0;

    private static final int LOCATION_STATUS_GNSS_FIX_VALID = 0x1;

    private static final int LOCATION_STATUS_GNSS_FIX_USED  = 0x2;

    /**
     * Network flags sit at bits 28 and 29, apart from the GNSS flags in bits 0 and 1, so both
     * kinds can be held in one status word.
     */
    private static final int LOCATION_STATUS_NETWORK_FIX_VALID =  0x1 << 28;

    private static final int LOCATION_STATUS_NETWORK_FIX_USED  =  0x1 << 29;

    // ************************************************************************

    private static final int MSG_SAT     = 246;

    private static final int MSG_LOC     = 245;

    private static final int MSG_PPS     = 208;

    private static final int MSG_ACC     = 163;

    private static final int MSG_TACHO   = 209;

    private static final int MSG_GYRO    = 194;

    private static final int MSG_GYRO1   = 193;

    /**
     * PPS and the second gyroscope and tacho types are custom sensor type numbers, and
     * Position.sendSensor dispatches on them alongside the Android types.
     */
    public static final int TYPE_PPS     = 207;

    public static final int TYPE_ACCELEROMETER = android.hardware.Sensor.TYPE_ACCELEROMETER;

    public static final int TYPE_GYROSCOPE = android.hardware.Sensor.TYPE_GYROSCOPE;

    public static final int TYPE_GYROSCOPE_1 = 200; // binary 11001000

    public static final int TYPE_TACHO_TICKS = 201; // binary 11001001

    // ************************************************************************

    private static final String PROVIDER_DR = "DR";

    private static final String PROVIDER_DRMC = "DR-map-corrected";

    private static final String PROVIDER_GNSS = LocationManager.GPS_PROVIDER;

    private static final String PROVIDER_NET = LocationManager.NETWORK_PROVIDER;

    // ************************************************************************

    public static final int QUALITY_LOW = 1;

    /**
     * Quality decides how getLocationStatus fills the status: low means network, medium means
     * GNSS, and high reads the fix extras.
     */
    public static final int QUALITY_MEDIUM = 3;

    public static final int QUALITY_HIGH = 4;

    // ************************************************************************

    public static class Sensor {

        /**
         * Immutable description of one source; mName is null for hardware sensors, which are found
         * by type, and holds the provider name for location entries.
         */
        public Sensor(final String _name, final int _msg_type, final int _quality, final int _channel, final float _period_in_seconds)
        {
            mName = _name;
            mMsgType = _msg_type;
            mQuality = _quality;
            mChannel = _channel;
            mPeriodInSeconds = _period_in_seconds;
        }

        public final String mName;

        public final int mMsgType;

        public final int mQuality;

        public final int mChannel;

        /**
         * Default reporting period, which a Properties PERIOD_SECOND value can override when
         * configuration is sent.
         */
        public final float mPeriodInSeconds;

    }

    // ************************************************************************

    public static final Sensor ACC = new Sensor(null, MSG_ACC, QUALITY_HIGH, CHANNEL_DFT, 1.0F / 5.0F);

    public static final Sensor GYRO = new Sensor(null, MSG_GYRO, QUALITY_HIGH, CHANNEL_DFT, 1.0F / 5.0F);

    public static final Sensor GYRO1 = new Sensor(null, MSG_GYRO1, QUALITY_HIGH, CHANNEL_EXT, 1.0F / 5.0F);

    public static final Sensor TACHO = new Sensor(null, MSG_TACHO, QUALITY_HIGH, CHANNEL_DFT, 1.0F / 5.0F);

    public static final Sensor PPS = new Sensor(null, MSG_PPS, QUALITY_HIGH, CHANNEL_DFT, 1.0F / 1.0F);

    /**
     * The location entries share MSG_LOC and differ in quality and channel; the map-corrected DR
     * entry uses channel -1.
     */
    public static final Sensor DR = new Sensor(PROVIDER_DR, MSG_LOC, QUALITY_HIGH, CHANNEL_DFT, 1.0F / 1.0F);

    public static final Sensor DRMC = new Sensor(PROVIDER_DRMC, MSG_LOC, QUALITY_HIGH, CHANNEL_MC, 1.0F / 1.0F);

    public static final Sensor GNSS = new Sensor(PROVIDER_GNSS, MSG_LOC, QUALITY_MEDIUM, CHANNEL_DFT, 1.0F / 1.0F);

    /**
     * Period 1/0.05 gives a default of 20 seconds between network fixes.
     */
    public static final Sensor NET = new Sensor(PROVIDER_NET, MSG_LOC, QUALITY_LOW, CHANNEL_DFT, 1.0F / 0.05F);

    /**
     * SAT reuses the GNSS provider name but has its own message type for satellite data.
     */
    public static final Sensor SAT = new Sensor(PROVIDER_GNSS, MSG_SAT, QUALITY_MEDIUM, CHANNEL_DFT, 1.0F / 1.0F);

    // ************************************************************************

    public static int getLocationStatus( final Sensor _sensor, final Location _locaction )
    {
        int status = LOCATION_STATUS_INITIAL;
        final Bundle extras = _locaction.getExtras();
        if( extras != null )
        {
            // The default here is 0, so a missing "satellites" key sets no GNSS flags.
            final int sat = extras.getInt("satellites");
            if( sat > 0 )
            {
                status |= (LOCATION_STATUS_GNSS_FIX_VALID | LOCATION_STATUS_GNSS_FIX_USED);
            }
        }
        // For low and medium quality the status is replaced outright, so the satellite-count flags
        // set above remain only for high-quality (DR) providers. For example a network fix yields
        // exactly bits 28 and 29, whatever its satellite count.
        switch( _sensor.mQuality )
        {
        case QUALITY_LOW:
            {
                status = LOCATION_STATUS_NETWORK_FIX_VALID | LOCATION_STATUS_NETWORK_FIX_USED;
            }
            break;
        case QUALITY_MEDIUM:
            {
                status = (LOCATION_STATUS_GNSS_FIX_VALID | LOCATION_STATUS_GNSS_FIX_USED);
            }
            break;
        case QUALITY_HIGH:
            {
                if( extras != null )
                {
                    // Only the first true extra counts: "gnss_fix_valid" adds bit 0 alone,
                    // "gnss_fix_used" adds bit 1 alone, and "gnss_fix" adds both.
                    if (extras.getBoolean("gnss_fix_valid"))
                        status |= (LOCATION_STATUS_GNSS_FIX_VALID);
                    else if (extras.getBoolean("gnss_fix_used"))
                        status |= (LOCATION_STATUS_GNSS_FIX_USED);
                    else if (extras.getBoolean("gnss_fix"))
                        status |= (LOCATION_STATUS_GNSS_FIX_VALID | LOCATION_STATUS_GNSS_FIX_USED);
                }
            }
            break;
        default:
            break;
        }
        return status;
    }

    public static final Sensor getProvider(final String _name)
    {
        if( _name.equals(PROVIDER_DR) )
        {
            return DR;
        }
        else if( _name.equals(PROVIDER_DRMC) )
        {
            return DRMC;
        }
        else if( _name.equals(PROVIDER_GNSS) )
        {
            return GNSS;
        }
        else if( _name.equals(PROVIDER_NET) )
        {
            return NET;
        }
        // Unrecognised provider names are treated as GNSS.
        return GNSS;
    }

    public static final Sensor getSensor(final android.hardware.Sensor _sensor)
    {
        final int type = _sensor.getType();
        switch( type )
        {
        case android.hardware.Sensor.TYPE_ACCELEROMETER:
            return ACC;
        case android.hardware.Sensor.TYPE_GYROSCOPE:
            return GYRO;
        case TYPE_GYROSCOPE_1:
            return GYRO1;
        case TYPE_TACHO_TICKS:
            return TACHO;
        case TYPE_PPS:
            return PPS;
        default:
            break;
        }
        // Returns null for any other sensor type, which callers must handle;
        // Position.sendConfiguration then sends nothing.
        return null;
    }

}
