/*
 * Answers forecast requests for a location from an in-memory cache. A miss or error is passed to a
 * WeatherErrorHandler built with this decorator, the location and the callback. ResponseCache
 * keeps entries in a LinkedList queue, each stamped with the time from its CacheKey. A lookup
 * first evicts entries older than the one-hour TTL, then takes the first remaining entry accepted
 * by a WithinDistanceFilter built with 20000. Each route change empties the cache, and both lookup
 * and clearing synchronize on the entries queue.
 */
package com.obsatro.navui.sigtaskkit.managers;

import app.nav.kit.functional.results.ResultFilters;
import app.core.GeoPoint;
import app.weather.forecast2.WeatherForecast;
import app.data.Result2;
import app.tasks.TaskContext;
import app.route.manager.ForecastCacheHandler;
import app.route.manager.RoutingComponent;
import app.route.manager.RouteListenerBase;
import app.route.manager.RouteManagerBase;
import app.route.manager.WeatherDataExtractor;
import app.route.manager.WeatherErrorHandler;
import app.route.manager.WeatherFeedManager;
import app.route.manager.WithinDistanceFilter;
import app.util.DebugFlags;
import app.util.ResultCallback;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

/**
 * Decorator to the {@link WeatherFeedManagerImpl weather service} to cache the most recent
 * responses.
 *
 */
public class WeatherFeedManagerCacheDecorator extends RouteManagerBase implements RouteListenerBase {

    public static final ManagerRegistration MANAGER_TYPE =
            new ManagerRegistration(RouteListenerBase.class, WeatherFeedManagerCacheDecorator.class);
    /**
     * One hour in milliseconds, 3,600,000, matching the millisecond clock of DefaultCacheKey.
     */
    public static final long CACHE_TTL = TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS);
    private static final int MAX_CACHE_SIZE_DEFAULT = 20;

    static {
        // The wrapped WeatherFeedManager has to be registered as a manager dependency so the
        // constructor can fetch it with getManager.
        MANAGER_TYPE.managerDependencies.add(WeatherFeedManager.class);
    }

    public final WeatherFeedManager forecastService;
    public final ResponseCache cache;


    public WeatherFeedManagerCacheDecorator(final TaskContext context, final RoutingComponent.ComponentStateListener owner) {
        super(context, owner);
        final DefaultCacheKey cacheKey = new DefaultCacheKey();
        final long ttl = CACHE_TTL;

        forecastService = MANAGER_TYPE.getManager(context, WeatherFeedManager.class);
        cache = new ResponseCache(MAX_CACHE_SIZE_DEFAULT, ttl, cacheKey);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart() {
        this.onActivate();
    }

    @Override
    public void onStop() {
        this.onShutdownComplete();
    }

    @Override
    public void onInitialize() {
        this.onActivate();
    }

    @Override
    public void onRouteChanged() {
        final boolean debug = DebugFlags.DEBUG_UI;
        // This clear holds the entries lock that findCloseEnough uses, because LinkedList is
        // not thread safe.
        synchronized (cache.entries) {
            cache.entries.clear();
        }
    }

    @Override
    public String describeState() {
        return "TaskKit.Manager.CachingWeatherFeedManager";
    }

    @Override
    public void loadProposals(final GeoPoint location, final ResultCallback<WeatherForecast> callback) {
        // A cache hit goes to ForecastCacheHandler and a miss or error goes to
        // WeatherErrorHandler, both given the requested location and the caller's callback.
        cache.findCloseEnough(location)
                .ifPresent(new ForecastCacheHandler(location, callback))
                .onError(new WeatherErrorHandler(this, location, callback));


    }

    /**
     * Weather Forecast Data cache
     */
    public static class ResponseCache {
        public final Queue<CacheEntry> entries = new LinkedList<>();
        public final int maxSize;
        public final CacheKey key;
        public final long ttl;

        public ResponseCache(final int maxSize, final long ttl, final CacheKey key) {
            super();
            this.maxSize = maxSize;
            this.key = key;
            this.ttl = ttl;
        }

        /**
         * Expired entries are dropped before matching, so a stale forecast is never returned even
         * when it is the only one in range.
         */
        Result2<WeatherForecast> findCloseEnough(final GeoPoint location) {
            synchronized (entries) {
                evictExpired();
                // nearest cached entry within 20 km
                return ResultFilters.findFirstMatching(entries, new WithinDistanceFilter(location, 20000)).map(WeatherDataExtractor.INSTANCE);
            }
        }

        /**
         * Removes all entries where the time to live has expired.
         */
        public final void evictExpired() {
            // Deletes through the iterator so entries can be removed while walking the queue;
            // callers hold the entries lock, as findCloseEnough does.
            for (final Iterator<CacheEntry> iterator = entries.iterator(); iterator.hasNext(); ) {
                final CacheEntry entry = iterator.next();
                if (!entry.isValid()) {
                    iterator.remove();
                }
            }
        }

        public static class CacheEntry {
            public final WeatherForecast response;
            public final GeoPoint request;
            public final CacheKey entryKey;
            public final long ttl;
            public final long timestamp;

            public CacheEntry(final GeoPoint request, final WeatherForecast response,
                       final CacheKey entryKey, final long ttl) {
                super();
                this.response = response;
                this.request = request;
                this.entryKey = entryKey;
                this.ttl = ttl;
                // The timestamp comes from the key's clock at construction; a null key throws
                // NullPointerException here rather than later in isValid.
                this.timestamp = Objects.requireNonNull(entryKey).getReferenceTime();
            }

            boolean isValid() {
                // Valid up to and including ttl after creation: with the one-hour TTL an age of
                // 3,600,000 ms passes and 3,600,001 ms fails.
                return entryKey.getDeltaTime(timestamp) <= ttl;
            }
        }

        /**
         * Abstracts the clock behind the cache; getDeltaTime returns the time elapsed since a
         * value earlier taken from getReferenceTime.
         */
        public interface CacheKey {
            public long getReferenceTime();

            public long getDeltaTime(long referenceTime);
        }
    }

    public static class DefaultCacheKey implements ResponseCache.CacheKey {
        @Override
        public long getReferenceTime() {
            // Wall-clock milliseconds since the epoch, so changing the system clock shifts the age
            // of every entry.
            return new Date().getTime();
        }

        @Override
        public long getDeltaTime(final long referenceTime) {
            return getReferenceTime() - referenceTime;
        }
    }
}
