/*
 * A Function2 bound to a MapManagementHookRx that forwards a RegionSnapshot and a Throwable to
 * logRetrievedMapRegions and returns Unit. Because it takes two arguments, FinalBiConsumerAdapter
 * can wrap it as an Rx BiConsumer.
 */
package app.ferry.suggest;

import app.mapregions.RegionSnapshot;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RegionLoggingRef
    extends FunctionReferenceImpl
    implements Function2
{
    public RegionLoggingRef(MapManagementHookRx mapManagementHookRx)
    {
        super(2, mapManagementHookRx, MapManagementHookRx.class, "logRetrievedMapRegions", "logRetrievedMapRegions(Lcom/obsatro/navui/mobileappkit/map/MapRegionSuggestion;Ljava/lang/Throwable;)V", 0);
    }
    
    @Override
    public final Object invoke(Object p1, Object p2)
    {
        // Neither argument is null-checked, so a null snapshot or a null throwable reaches the
        // logger unchanged.
        RegionSnapshot mapRegionSuggestion = (RegionSnapshot) p1;
        Throwable throwable = (Throwable) p2;
        MapManagementHookRx.logRetrievedMapRegions((MapManagementHookRx)receiver, mapRegionSuggestion, throwable);
        return Unit.INSTANCE;
    }
}
