/*
 * Error handler that wraps any upstream failure in GeotagNotOnMapException and returns an
 * Observable emitting only that error, so later stages see one exception type.
 */
package app.geotag;

import app.geotag.GeocodeModels.GeotagNotOnMapException;

import io.reactivex.functions.Function;

public final class GeocodeErrorWrapper implements Function {
    public static final GeocodeErrorWrapper INSTANCE = new GeocodeErrorWrapper();

    @Override
    public final Object apply(Object cause) {
        GeotagNotOnMapException error = new GeotagNotOnMapException((Throwable) cause);
        return new io.reactivex.internal.operators.observable.ObservableError<>(io.reactivex.internal.functions.Functions.justCallable(error));
    }
}
