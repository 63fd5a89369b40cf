/*
 * Bound one-argument Kotlin function that forwards a list to the hook's static
 * suggestFerryConnections, with the hook given to the constructor as receiver.
 */
package app.ferry.suggest;

import java.util.List;

import app.map.update.Product;
import app.mapregions.RegionSnapshot;
import io.reactivex.Single;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SuggestedFerryConnectionsFunction extends FunctionReferenceImpl implements Function1 {
    public SuggestedFerryConnectionsFunction(MapManagementHookRx mapManagementHookRx) {
        super(1, mapManagementHookRx, MapManagementHookRx.class, "getSuggestedFerryConnections",
                "getSuggestedFerryConnections(Ljava/util/List;)Lio/reactivex/Single;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        List list = (List) obj;
        // A null list fails the check before the hook is called.
        Intrinsics.checkNotNullParameter(list, "p1");
        // The result is passed back unchanged, so its type is whatever suggestFerryConnections
        // returns.
        return MapManagementHookRx.suggestFerryConnections((MapManagementHookRx) this.receiver, list);
    }
}
