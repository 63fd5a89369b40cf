/*
 * Wraps the hook's static logRetrievedMapRegions as a bound two-argument Kotlin function, so it
 * can be passed where a Function2 is expected, with the hook given to the constructor as receiver.
 */
package app.ferry.suggest;

import app.mapregions.RegionSnapshot;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class LogRetrievedMapRegionsFunction extends FunctionReferenceImpl implements Function2 {
    public LogRetrievedMapRegionsFunction(MapManagementHookRx mapManagementHookRx) {
        super(2, mapManagementHookRx, MapManagementHookRx.class, "logRetrievedMapRegions",
                "logRetrievedMapRegions(Lcom/obsatro/navui/mobileappkit/map/MapRegionSuggestion;Ljava/lang/Throwable;)V",
                0);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        RegionSnapshot regionSnapshot = (RegionSnapshot) p1;
        Throwable error = (Throwable) p2;
        MapManagementHookRx.logRetrievedMapRegions((MapManagementHookRx) this.receiver, regionSnapshot, error);
        // Unit.INSTANCE is returned because the Kotlin function type needs a value even though the
        // target returns nothing.
        return Unit.INSTANCE;
    }
}
