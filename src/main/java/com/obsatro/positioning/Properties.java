package com.obsatro.positioning;

import android.content.Context;
import android.hardware.Sensor;

public abstract class Properties{

   /**
    * Keys for per-sensor or per-provider float settings used to build the native configuration
    * message.
    */
   public static enum Property {
            X_POSITION_METER        // x position in meters
        ,   Y_POSITION_METER        // y position in meters
        ,   Z_POSITION_METER        // z position in meters
        ,   X_ROTATION_DEGREE       // x rotation in degrees
        ,   Y_ROTATION_DEGREE       // y rotation in degrees
        ,   Z_ROTATION_DEGREE       // z rotation in degrees
        ,   RESOLUTION_SENSOR_UNITS // resolution in sensor units
        ,   PERIOD_SECOND           // period in seconds
    }

    public Properties(Context c ) {mContext =c;}
	private Properties(){};
    /**
     * Implementations return _default when the property is not configured for that name.
     */
    public abstract float getFloat(final String _name, final Property _property, final float _default);

    public abstract float getFloat(final Sensor _sensor, final Property _property, final float _default);

    public Context mContext = null;
}
