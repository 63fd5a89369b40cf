package app.ferry.suggest;

import app.nav.ui.mobileappkit.map.MapRegionSuggestion;
import io.reactivex.Maybe;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.maybe.MaybeOnErrorReturn;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * Combines a given current suggestion with the previous one taken from the captured source.
 */
public final class SuggestionSourceMapper<T, R>
    implements Function<MapRegionSuggestion, Maybe<MigrationMapRegionSuggestions>>
{
    public final Maybe source;
    
    public SuggestionSourceMapper(Maybe paramMaybe)
    {
        source = paramMaybe;
    }
    
    @Override
    public final Maybe<MigrationMapRegionSuggestions> apply(MapRegionSuggestion paramMapRegionSuggestion)
    {
        Intrinsics.e(paramMapRegionSuggestion, "suggested");
        Maybe localSource = source;
        EmptyResultOnErrorAlt localErrorMapper = EmptyResultOnErrorAlt.INSTANCE;
        Objects.requireNonNull(localSource);
        // Both an error and an empty source become an empty previous suggestion, so the combining
        // step always runs and the result is never empty.
        return new MaybeOnErrorReturn<MapRegionSuggestion>(localSource, localErrorMapper).e(new MapRegionSuggestion()).n(new CombinePreviousSuggestions<>(paramMapRegionSuggestion));
    }
}
