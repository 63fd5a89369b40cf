/*
 * Shared types for the geotag lookup: exceptions for a missing or unmappable geotag, a result
 * code, the GeocoderResult that pairs a code with an optional location and cause, and a plain
 * latitude/longitude point.
 */
package app.geotag;

import app.core.Location2;

public final class GeocodeModels {
    /**
     * Projection used by MediaStoreLocationReader, which reads the latitude and longitude columns
     * by name.
     */
    public static final String[] COLUMNS = {"_data", "latitude", "longitude"};

    public static class GeotagNotOnMapException extends Exception {
        public GeotagNotOnMapException() {
        }

        public GeotagNotOnMapException(Throwable other) {
            super(other);
        }
    }

    public static class NoGeotagException extends Exception {
    }

    public enum ResultCode {
        SUCCESS,
        NO_GEOTAG,
        GEOTAG_NOT_ON_MAP
    }

    /**
     * Success results carry a location and a null throwable; results built by GeocodeErrorMapper
     * carry a null location and the exception.
     */
    public static class GeocoderResult {
        public final ResultCode resultCode;
        public final Location2 location;
        public final Throwable throwable;

        public GeocoderResult(ResultCode resultCode, Location2 location, Throwable throwable) {
            this.resultCode = resultCode;
            this.location = location;
            this.throwable = throwable;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("GeocoderResult{mResult=");
            sb.append(this.resultCode);
            sb.append(", mLocation2=");
            sb.append(this.location);
            sb.append(", mThrowable=");
            sb.append(this.throwable);
            sb.append('}');
            return sb.toString();
        }
    }

    public static class GeoPoint {
        public final double latitude;
        public final double longitude;

        public GeoPoint(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
