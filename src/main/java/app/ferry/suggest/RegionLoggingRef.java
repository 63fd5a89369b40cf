package app.ferry.suggest;

import app.mapregions.RegionSnapshot;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound two-argument reference that logs a suggestion result and its error. It always returns
 * Unit, whatever the logging does.
 */
public final class RegionLoggingRef
    extends FunctionReferenceImpl
    implements Function2
{
    public RegionLoggingRef(MapManagementHookRx paramMapManagementHookRx)
    {
        super(2, paramMapManagementHookRx, MapManagementHookRx.class, "logRetrievedMapRegions", "logRetrievedMapRegions(Lcom/obsatro/navui/mobileappkit/map/MapRegionSuggestion;Ljava/lang/Throwable;)V", 0);
    }
    
    @Override
    public final Object invoke(Object paramMapRegionSuggestion0, Object paramThrowable0)
    {
        RegionSnapshot paramMapRegionSuggestion = (RegionSnapshot) paramMapRegionSuggestion0;
        Throwable paramThrowable = (Throwable) paramThrowable0;
        MapManagementHookRx.logRetrievedMapRegions((MapManagementHookRx)receiver, paramMapRegionSuggestion, paramThrowable);
        return Unit.INSTANCE;
    }
}
