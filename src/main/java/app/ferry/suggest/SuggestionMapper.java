/*
 * An Rx mapper that combines the list of connections captured at construction with each list of
 * suggested ferry connections. It builds a RegionSnapshot whose first argument is the captured
 * list and whose second is the suggestions.
 */
package app.ferry.suggest;

import app.mapregions.RegionSnapshot;
import app.map.update.Product;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SuggestionMapper<T, R>
    implements Function<List<? extends Product>, RegionSnapshot>
{
    public final List connections;
    
    public SuggestionMapper(List connections)
    {
        this.connections = connections;
    }
    
    @Override
    public final RegionSnapshot apply(List<? extends Product> suggestedFerryConnections)
    {
        // Only the incoming suggestions are null-checked; the captured list is passed on as it is.
        Intrinsics.checkNotNullParameter(suggestedFerryConnections, "suggestedFerryConnections");
        return new RegionSnapshot(connections, (List) suggestedFerryConnections);
    }
}
