package app.ferry.suggest;

import app.nav.ui.mobileappkit.map.MapRegionSuggestion;
import app.map.update.Product;
import io.reactivex.Single;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Bound reference to getSuggestedFerryConnections, with the same behaviour as FerrySuggestionRef.
 */
public final class FerrySuggestionRefAlt
    extends FunctionReferenceImpl
    implements Function1<List<? extends Product>, Single<MapRegionSuggestion>>
{
    public FerrySuggestionRefAlt(MapManagementHookRx paramMapManagementHookRx)
    {
        super(1, paramMapManagementHookRx, MapManagementHookRx.class, "getSuggestedFerryConnections", "getSuggestedFerryConnections(Ljava/util/List;)Lio/reactivex/Single;", 0);
    }
    
    @Override
    public final Single<MapRegionSuggestion> invoke(List<? extends Product> paramList)
    {
        Intrinsics.checkNotNullParameter(paramList, "p1");
        return MapManagementHookRx.suggestMapRegions((MapManagementHookRx)receiver, paramList);
    }
}
