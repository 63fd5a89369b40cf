/*
 * Rx mapping function that reduces a MapRegionsState to its hasRegionsInstalled value, the flag
 * MapRegionSettingsPresenter stores.
 */
package app.feature.settings;

import app.mapregions.MapRegionsState;

public final class RegionDataExtractor implements io.reactivex.functions.Function {
    public static final RegionDataExtractor INSTANCE = new RegionDataExtractor();

    @Override
    public final Object apply(Object it) {
        return ((MapRegionsState) it).hasRegionsInstalled;
    }
}
