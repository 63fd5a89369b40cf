package app.feature.settings;

import app.mapregions.MapRegionsState;

/**
 * Maps a regions state to its installed flag for the settings writer.
 */
public final class RegionDataExtractor implements m0.a.g0.g {
    public static final RegionDataExtractor INSTANCE = new RegionDataExtractor();

    @Override
    public final Object h(Object it) {
        return ((MapRegionsState) it).hasRegionsInstalled;
    }
}
