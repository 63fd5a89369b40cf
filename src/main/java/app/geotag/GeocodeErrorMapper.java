/*
 * Error handler that turns the two geotag exceptions into a successful Single of a GeocoderResult
 * carrying the matching ResultCode, no location and the exception. Any other Throwable is passed
 * on as an error Single.
 */
package app.geotag;

import app.geotag.GeocodeModels.GeocoderResult;
import app.geotag.GeocodeModels.GeotagNotOnMapException;
import app.geotag.GeocodeModels.NoGeotagException;
import app.geotag.GeocodeModels.ResultCode;

import io.reactivex.functions.Function;

import java.util.Objects;

public final class GeocodeErrorMapper implements Function {
    public static final GeocodeErrorMapper INSTANCE = new GeocodeErrorMapper();

    @Override
    public final Object apply(Object obj) {
        Throwable error = (Throwable) obj;
        if (error instanceof NoGeotagException) {
            return io.reactivex.Single.just(new GeocoderResult(ResultCode.NO_GEOTAG, null, (NoGeotagException) error));
        } else if (error instanceof GeotagNotOnMapException) {
            return io.reactivex.Single.just(new GeocoderResult(ResultCode.GEOTAG_NOT_ON_MAP, null, (GeotagNotOnMapException) error));
        } else {
            // A null error fails here with NullPointerException and this message before reaching
            // Single.error.
            Objects.requireNonNull(error, "exception is null");
            return io.reactivex.Single.error(error);
        }
    }
}
