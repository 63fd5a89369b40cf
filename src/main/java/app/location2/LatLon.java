/*
 * Immutable coordinate pair held as two ints; no unit or scale is fixed in this class.
 */
package app.location2;

public final class LatLon
{
    public final int latitude;
    public final int longitude;

    public LatLon(int latitude, int longitude)
    {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
