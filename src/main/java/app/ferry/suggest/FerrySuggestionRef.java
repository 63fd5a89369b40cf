/*
 * A Function1 bound to a MapManagementHookRx that turns a list of Product regions into a Single of
 * ferry-connection suggestions. invoke forwards to the static suggestFerryConnections, passing the
 * bound owner as its first argument.
 */
package app.ferry.suggest;

import app.mapregions.RegionSnapshot;
import app.map.update.Product;
import io.reactivex.Single;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FerrySuggestionRef
    extends FunctionReferenceImpl
    implements Function1
{
    public FerrySuggestionRef(MapManagementHookRx mapManagementHookRx)
    {
        super(1, mapManagementHookRx, MapManagementHookRx.class, "getSuggestedFerryConnections", "getSuggestedFerryConnections(Ljava/util/List;)Lio/reactivex/Single;", 0);
    }
    
    @Override
    public final Object invoke(Object p1)
    {
        // A null list fails the check below with a NullPointerException before the owner is
        // called.
        List<? extends Product> regions = (List<? extends Product>) p1;
        Intrinsics.checkNotNullParameter(regions, "p1");
        return MapManagementHookRx.suggestFerryConnections((MapManagementHookRx)receiver, regions);
    }
}
