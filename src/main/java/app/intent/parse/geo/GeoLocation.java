/*
 * Parsed payload holding an integer latitude and longitude pair. Equality needs the exact class
 * and both values equal, and hashing is consistent with that.
 */
package app.intent.parse.geo;

import app.intent.parse.ParseOutcome;

public class GeoLocation extends ParseOutcome {
    public final int latitude;
    public final int longitude;

    public GeoLocation(final int latitude, final int longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // An exact class match means a subclass instance never equals a plain GeoLocation.
        if (GeoLocation.class != obj.getClass()) {
            return false;
        }
        final GeoLocation other = (GeoLocation) obj;
        if (latitude != other.latitude) {
            return false;
        }
        if (longitude != other.longitude) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // For latitude 10 and longitude 20 the steps are 31 + 10 = 41, then 41 * 31 + 20 = 1291.
        int result = prime + latitude;
        result = prime * result + longitude;
        return result;
    }

    @Override
    public String toString() {
        return ("GeoLocationData ll=( " + latitude + ", " + longitude + " )");
    }

}
