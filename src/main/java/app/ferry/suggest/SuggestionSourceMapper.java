/*
 * An Rx mapper that, for each suggested RegionSnapshot, returns a Maybe over the captured
 * previous-snapshot source. Errors become a new RegionSnapshot through EmptyResultOnErrorAlt, and
 * an empty source becomes one through defaultIfEmpty. The result is then paired with the
 * suggestion, so the Maybe emits a value even when the source fails or is empty.
 */
package app.ferry.suggest;

import app.mapregions.RegionSnapshot;
import io.reactivex.Maybe;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.maybe.MaybeOnErrorReturn;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class SuggestionSourceMapper<T, R>
    implements Function<RegionSnapshot, Maybe<MigrationMapRegionSuggestions>>
{
    public final Maybe source;
    
    public SuggestionSourceMapper(Maybe maybe)
    {
        source = maybe;
    }
    
    @Override
    public final Maybe<MigrationMapRegionSuggestions> apply(RegionSnapshot suggested)
    {
        Intrinsics.checkNotNullParameter(suggested, "suggested");
        Maybe localSource = source;
        EmptyResultOnErrorAlt errorMapper = EmptyResultOnErrorAlt.INSTANCE;
        // A null source throws here, when apply runs, rather than at construction.
        Objects.requireNonNull(localSource);
        return new MaybeOnErrorReturn<RegionSnapshot>(localSource, errorMapper).defaultIfEmpty(new RegionSnapshot()).map(new CombinePreviousSuggestions<>(suggested));
    }
}
