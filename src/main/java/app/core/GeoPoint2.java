/*
 * Immutable WGS84 coordinate stored as integer micro-degrees. Both constructors reject
 * out-of-range input, so latitude stays within -90000000..90000000 and longitude within
 * -180000000..180000000. The degree getters divide back, so precision is 1e-6 degree. Equality and
 * hashing use only the two micro values.
 */
package app.core;

import java.io.Serializable;

/**
 * The geographical coordinates (latitude/longitude) connected with a location.
 */
public class GeoPoint2 implements GeoPoint, Serializable
{
    public final int latitudeMicro;

    public final int longitudeMicro;

    /**
     * Constructor which can throw exception if coordinates are invalid.
     * @param latitude The latitude of the location.
     * @param longitude The longitude of the location.
     */
    public GeoPoint2(final double latitude, final double longitude)
    {
        // NaN and infinity are tested explicitly because every comparison with NaN is false, so
        // the range tests alone would let NaN through.
        if (!(Double.isNaN(latitude) || Double.isInfinite(latitude)
			|| latitude < -90.0 || latitude > 90.0))
        {
	        // Rounds to the nearest micro-degree. For example, 52.5200004 becomes 52520000.4 and
	        // then 52520000. The long from Math.round fits in an int because the value is at most
	        // 90000000 in magnitude.
	        latitudeMicro = (int) Math.round(latitude * 1e6);
        }
        else
        {
            throw new IllegalArgumentException("Latitude is out of bounds, latitude: " + latitude);
        }

        if ( !(Double.isNaN(longitude) || Double.isInfinite(longitude)
			|| longitude < -180.0 || longitude > 180.0))
        {
	        longitudeMicro = (int) Math.round(longitude * 1e6);
        }
        else
        {
            throw new IllegalArgumentException("Longitude is out of bounds, longitude: " + longitude);
        }
    }

    public GeoPoint2(final int latitudeMicro, final int longitudeMicro)
    {
        // Applies the same inclusive bounds as the double constructor, but to values that are
        // already in micro-degrees.
        if (!isValid(latitudeMicro, longitudeMicro))
        {
            throw new IllegalArgumentException("Lat and/or Lng out of bounds, lat: " + latitudeMicro + ", lon: " + longitudeMicro);
        }
        this.latitudeMicro = latitudeMicro;
        this.longitudeMicro = longitudeMicro;
    }

    /**
     * Checks if given values are valid.
     * 
     * @param latUe6
     *            latitudeMicro of a point
     * @param lngUe6
     *            longitudeMicro of a point
     * @return false for invalid values
     */
    public static boolean isValid(final int latUe6, final int lngUe6)
    {
        return ((latUe6 >= -90000000) && (latUe6 <= 90000000)
            && (lngUe6 >= -180000000) && (lngUe6 <= 180000000));
    }

    @Override
    public int getLatitudeMicro()
    {
        return latitudeMicro;
    }

    @Override
    public int getLongitudeMicro()
    {
        return longitudeMicro;
    }

    @Override
    public double getLatitude()
    {
        return latitudeMicro/1e6;
    }

    @Override
    public double getLongitude()
    {
        return longitudeMicro/1e6;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        // Accepts any GeoPoint, comparing through getLatitudeMicro and getLongitudeMicro rather
        // than by class.
        if (!(obj instanceof GeoPoint))
        {
        	return false;
        }
        GeoPoint other = (GeoPoint) obj;
        return other.getLatitudeMicro() == latitudeMicro && other.getLongitudeMicro() == longitudeMicro;
    }

    @Override
    public int hashCode()
    {
    	// For example, lat 1 and lon 2 give 31*528+2 = 16370. Overflow simply wraps.
    	int ret = 527 + latitudeMicro;
        ret = 31 * ret + longitudeMicro;
        return ret;        
    }

    @Override
    public String  toString()
    {
        // Prints raw micro-degree integers, not degrees.
        return "Wgs84CoordinateImpl(latitude=" + latitudeMicro + ", longitude=" + longitudeMicro + ")";
    }
}
