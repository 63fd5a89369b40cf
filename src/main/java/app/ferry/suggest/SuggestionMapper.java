package app.ferry.suggest;

import app.nav.ui.mobileappkit.map.MapRegionSuggestion;
import app.map.update.Product;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Pairs the connections captured at construction with the suggested ferry connections into one
 * suggestion.
 */
public final class SuggestionMapper<T, R>
    implements Function<List<? extends Product>, MapRegionSuggestion>
{
    public final List connections;
    
    public SuggestionMapper(List paramList)
    {
        connections = paramList;
    }
    
    @Override
    public final MapRegionSuggestion apply(List<? extends Product> paramList)
    {
        Intrinsics.checkNotNullParameter(paramList, "suggestedFerryConnections");
        return new MapRegionSuggestion(connections, paramList);
    }
}
