/*
 * Answers description lookups by pairing the region id with the active map version and looking
 * that key up in the loaded map. Both the map and the version are computed on first use and then
 * reused; an empty version, which the loader never stores, finds nothing.
 */
package app.mapregion.descriptor;

import app.context.AppContext;
import app.data.Maybe;
import app.screen.NavUtils;

import java.util.Map;

import kotlin.Lazy;

/**
 * Resolves region descriptions for the active map version, loading both lazily.
 */
public final class MapRegionDescriptionResolver implements DescriptionSource {
    public final Lazy<Map<MapRegionDescriptionId, Integer>> descriptions;
    public final Lazy<String> mapVersionLazy;

    public MapRegionDescriptionResolver(final AppContext context, final int resId) {
        descriptions = NavUtils.lazyNone(new MapRegionsLoader(context, resId));
        mapVersionLazy = NavUtils.lazyNone(new MapVersionProvider(context));
    }

    @Override
    public Maybe<Integer> getDescription(final int regionId) {
        final MapRegionDescriptionId key = new MapRegionDescriptionId(regionId, mapVersionLazy.getValue());
        return Maybe.of(descriptions.getValue().get(key));
    }
}
