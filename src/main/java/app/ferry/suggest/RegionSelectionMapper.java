/*
 * An Rx mapper bound to a MapManagementHookRx that ignores the content of the incoming
 * MigrationMapRegionSuggestions. Instead it returns the owner's map-download flow, built by
 * createMapDownloadFlow with the owner's delayAnimation value read at call time.
 */
package app.ferry.suggest;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class RegionSelectionMapper<T, R>
    implements Function<MigrationMapRegionSuggestions, Object>
{
    public final MapManagementHookRx owner;
    
    public RegionSelectionMapper(MapManagementHookRx mapManagementHookRx)
    {
        owner = mapManagementHookRx;
    }
    
    @Override
    public final Object apply(MigrationMapRegionSuggestions migrationMapRegionSuggestions)
    {
        Intrinsics.checkNotNullParameter(migrationMapRegionSuggestions, "it");
        MapManagementHookRx localOwner = owner;
        return MapManagementHookRx.createMapDownloadFlow(localOwner, localOwner.delayAnimation);
    }
}
