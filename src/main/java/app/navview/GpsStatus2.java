/*
 * Three GPS states: active, signal lost, or no signal.
 */
package app.navview;

public enum GpsStatus2
{
    ACTIVE, GPS_SIGNAL_LOST, NO_GPS_SIGNAL
}
