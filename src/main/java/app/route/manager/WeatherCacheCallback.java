/*
 * Wraps a forecast callback so that each successful forecast is stored in the decorator's response
 * cache under its GeoPoint before being forwarded. Errors pass straight through, and nothing is
 * cached for them.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.WeatherFeedManagerCacheDecorator;

import app.core.GeoPoint;
import app.weather.forecast2.WeatherForecast;
import app.util.ResultCallback;

public class WeatherCacheCallback implements ResultCallback<WeatherForecast> {
    public final WeatherFeedManagerCacheDecorator decorator;
    public final GeoPoint routeKey;
    public final ResultCallback<WeatherForecast> callback;

    public WeatherCacheCallback(final WeatherFeedManagerCacheDecorator weatherFeedManagerCacheDecorator,
                         final GeoPoint routeKey,
                         final ResultCallback<WeatherForecast> callback) {
        this.decorator = weatherFeedManagerCacheDecorator;
        this.routeKey = routeKey;
        this.callback = callback;
    }

    @Override
    public void onError(final Throwable error) {
        this.callback.onError(error);
    }

    @Override
    public void onSuccess(final WeatherForecast value) {
        final WeatherFeedManagerCacheDecorator.ResponseCache cache = this.decorator.cache;
        final GeoPoint routeKey = this.routeKey;
        // All cache changes happen under the entries lock; the wrapped callback is called after
        // the lock is released.
        synchronized (cache.entries) {
            cache.evictExpired();
            // Replace any cached entry for the same location, then trim to the size limit.
            cache.entries.removeIf(entry -> routeKey.equals(entry.request));
            cache.entries.add(new WeatherFeedManagerCacheDecorator.ResponseCache.CacheEntry(routeKey, value, cache.key, cache.ttl));
            // poll removes from the queue head. Example: with maxSize 3 and three other keys
            // cached, the add makes four and one poll brings it back to three. If one of those
            // three was this key, removal and re-adding keep three and nothing is polled.
            while (cache.entries.size() > cache.maxSize) {
                cache.entries.poll();
            }
        }
        this.callback.onSuccess(value);
    }
}
