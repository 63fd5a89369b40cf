/*
 * A singleton serializable mapper that unwraps a weather cache entry to the response it holds.
 */
package app.route.manager;

import app.data.Mapper;
import com.obsatro.navui.sigtaskkit.managers.WeatherFeedManagerCacheDecorator;

import java.io.Serializable;

public final class WeatherDataExtractor implements Mapper, Serializable {
    public static final WeatherDataExtractor INSTANCE = new WeatherDataExtractor();

    @Override
    public final Object apply(final Object obj) {
        // Inputs that are not cache entries throw ClassCastException.
        return ((WeatherFeedManagerCacheDecorator.ResponseCache.CacheEntry) obj).response;
    }
}
