/*
 * Error consumer for a weather request. Whatever throwable arrives, the decorator's forecast
 * service loads proposals for the same point. The original result callback is carried inside a new
 * WeatherCacheCallback, so the caller is not handed the error by this code.
 */
package app.route.manager;

import app.core.GeoPoint;
import app.data.ValueConsumer;
import app.util.DebugFlags;
import app.util.ResultCallback;

import com.obsatro.navui.sigtaskkit.managers.WeatherFeedManagerCacheDecorator;

/**
 * On a failed request, fetches the forecast directly for the same point. The result goes through
 * WeatherCacheCallback; the throwable itself is not inspected.
 */
public final class WeatherErrorHandler implements ValueConsumer {
    public final WeatherFeedManagerCacheDecorator manager;
    public final GeoPoint cacheKey;
    public final ResultCallback callback;

    @Override
    public final void accept(Object throwable) {
        WeatherFeedManagerCacheDecorator weatherFeedManagerCacheDecorator = this.manager;
        GeoPoint geoPoint = this.cacheKey;
        ResultCallback resultCallback = this.callback;
        Throwable th = (Throwable) throwable;
        if (DebugFlags.DEBUG_UI) {
            geoPoint.toString();
        }
        // The same GeoPoint goes both to the service and into WeatherCacheCallback, pairing the
        // loaded proposals with the point whose request failed.
        weatherFeedManagerCacheDecorator.forecastService.loadProposals(geoPoint,
                new WeatherCacheCallback(weatherFeedManagerCacheDecorator, geoPoint, resultCallback));
    }

    public WeatherErrorHandler(WeatherFeedManagerCacheDecorator weatherFeedManagerCacheDecorator, GeoPoint geoPoint, ResultCallback resultCallback) {
        this.manager = weatherFeedManagerCacheDecorator;
        this.cacheKey = geoPoint;
        this.callback = resultCallback;
    }
}
