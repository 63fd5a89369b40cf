/*
 * Wraps a geocoded Location2 in a GeocoderResult with ResultCode.SUCCESS and no throwable.
 */
package app.geotag;

import app.core.Location2;
import app.geotag.GeocodeModels.GeocoderResult;
import app.geotag.GeocodeModels.ResultCode;

import io.reactivex.functions.Function;

public final class SuccessResultMapper implements Function {
    public static final SuccessResultMapper INSTANCE = new SuccessResultMapper();

    @Override
    public final Object apply(Object location) {
        return new GeocoderResult(ResultCode.SUCCESS, (Location2) location, null);
    }
}
