package app.ferry.suggest;

import app.nav.ui.mobileappkit.map.MapRegionSuggestion;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound two-argument reference that logs a suggestion result and its error. It always returns
 * Unit, whatever the logging does.
 */
public final class RegionLoggingRef
    extends FunctionReferenceImpl
    implements Function2<MapRegionSuggestion, Throwable, Unit>
{
    public RegionLoggingRef(MapManagementHookRx paramMapManagementHookRx)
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
