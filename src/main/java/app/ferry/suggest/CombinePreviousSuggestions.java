/*
 * Pairs one suggested RegionSnapshot, captured at construction, with each previous snapshot it is
 * applied to. It produces a MigrationMapRegionSuggestions with the suggestion first and the
 * previous snapshot second.
 */
package app.ferry.suggest;

import app.mapregions.RegionSnapshot;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class CombinePreviousSuggestions<T, R>
    implements Function<RegionSnapshot, MigrationMapRegionSuggestions>
{
    public final RegionSnapshot suggestedRegions;
    
    public CombinePreviousSuggestions(RegionSnapshot suggested)
    {
        suggestedRegions = suggested;
    }
    
    @Override
    public final MigrationMapRegionSuggestions apply(RegionSnapshot previous)
    {
        Intrinsics.checkNotNullParameter(previous, "previous");
        RegionSnapshot suggested = suggestedRegions;
        // If the captured suggestion was null, construction still succeeds and the
        // NullPointerException is thrown here on the first apply.
        Intrinsics.checkNotNullExpressionValue(suggested, "suggested");
        return new MigrationMapRegionSuggestions(suggested, previous);
    }
}
