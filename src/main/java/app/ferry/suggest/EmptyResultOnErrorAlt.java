package app.ferry.suggest;

import app.nav.ui.mobileappkit.map.MapRegionSuggestion;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns any error into an empty MapRegionSuggestion, with the same behaviour as
 * EmptyResultOnError.
 */
public final class EmptyResultOnErrorAlt<T, R>
    implements Function<Throwable, MapRegionSuggestion>
{
    public static final EmptyResultOnErrorAlt INSTANCE;
    
    static
    {
        EmptyResultOnErrorAlt localEmptyResultOnErrorAlt = new EmptyResultOnErrorAlt();
        INSTANCE = localEmptyResultOnErrorAlt;
    }
    
    @Override
    public final MapRegionSuggestion apply(Throwable paramThrowable)
    {
        Intrinsics.checkNotNullParameter(paramThrowable, "it");
        return new MapRegionSuggestion();
    }
}
