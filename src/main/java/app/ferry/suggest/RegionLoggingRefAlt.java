package app.ferry.suggest;

import app.nav.ui.mobileappkit.map.MapRegionSuggestion;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound reference to logRetrievedMapRegions, with the same behaviour as RegionLoggingRef.
 */
public final class RegionLoggingRefAlt
    extends FunctionReferenceImpl
    implements Function2<MapRegionSuggestion, Throwable, Unit>
{
    public RegionLoggingRefAlt(MapManagementHookRx paramMapManagementHookRx)
    {
        super(2, paramMapManagementHookRx, MapManagementHookRx.class, "logRetrievedMapRegions", "logRetrievedMapRegions(Lcom/obsatro/navui/mobileappkit/map/MapRegionSuggestion;Ljava/lang/Throwable;)V", 0);
    }
    
    @Override
    public final Unit invoke(MapRegionSuggestion paramMapRegionSuggestion, Throwable paramThrowable)
    {
        MapManagementHookRx.logSuggestions((MapManagementHookRx)receiver, paramMapRegionSuggestion, paramThrowable);
        return Unit.INSTANCE;
    }
}
