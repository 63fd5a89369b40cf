/*
 * Immutable latitude/longitude pair in degrees that also exposes each axis as an integer scaled by
 * one million. Equality and hashing compare the raw doubles bit-wise, so the scaled integer values
 * play no part in them.
 */
package app.geo.model;

import kotlin.math.MathKt;

public final class GeoPoint implements app.core.GeoPoint {
    public final double latitude;
    public final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override // app.core.GeoPoint
    public int getLatitudeE6() {
        // Scales degrees to millionths and rounds to the nearest int, ties going up; for example
        // 52.5200004 becomes 52520000.4 and then 52520000.
        return MathKt.roundToInt(this.latitude * ((double) 1000000));
    }

    @Override // app.core.GeoPoint
    public int getLongitudeE6() {
        return MathKt.roundToInt(this.longitude * ((double) 1000000));
    }

    @Override // app.core.GeoPoint
    public double getLatitude() {
        return this.latitude;
    }

    @Override // app.core.GeoPoint
    public double getLongitude() {
        return this.longitude;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GeoPoint) {
                GeoPoint geoPoint = (GeoPoint) obj;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
                // keeps equals consistent with the Double.hashCode values used below.
                return Double.compare(this.latitude, geoPoint.latitude) == 0 && Double.compare(this.longitude, geoPoint.longitude) == 0;
            }
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Combines the two coordinate hashes as lat*31 + lon, so swapping latitude and longitude
        // usually gives a different hash.
        return (Double.hashCode(this.latitude) * 31) + Double.hashCode(this.longitude);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("ClCoordinates(latitude=");
        sb.append(this.latitude);
        sb.append(", longitude=");
        sb.append(this.longitude);
        sb.append(")");
        return sb.toString();
    }
}
