package app.ferry.suggest;

import app.nav.ui.mobileappkit.map.MapRegionSuggestion;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs the captured current suggestion with the previous one. The previous value comes from the
 * stream and the current one from the constructor.
 */
public final class CombinePreviousSuggestions<T, R>
    implements Function<MapRegionSuggestion, MigrationMapRegionSuggestions>
{
    public final MapRegionSuggestion suggestedRegions;
    
    public CombinePreviousSuggestions(MapRegionSuggestion paramMapRegionSuggestion)
    {
        suggestedRegions = paramMapRegionSuggestion;
    }
    
    @Override
    public final MigrationMapRegionSuggestions apply(MapRegionSuggestion paramMapRegionSuggestion)
    {
        Intrinsics.e(paramMapRegionSuggestion, "previous");
        MapRegionSuggestion localMapRegionSuggestion = suggestedRegions;
        Intrinsics.d(localMapRegionSuggestion, "suggested");
        return new MigrationMapRegionSuggestions(localMapRegionSuggestion, paramMapRegionSuggestion);
    }
}
