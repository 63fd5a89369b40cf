package app.ferry.suggest;

import app.nav.ui.mobileappkit.map.MapRegionSuggestion;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns any error into an empty suggestion, so the stream emits a value instead of failing.
 */
public final class EmptyResultOnError<T, R>
    implements Function<Throwable, MapRegionSuggestion>
{
    public static final EmptyResultOnError INSTANCE;
    
    static
    {
        EmptyResultOnError localEmptyResultOnError = new EmptyResultOnError();
        INSTANCE = localEmptyResultOnError;
    }
    
    @Override
    public final MapRegionSuggestion apply(Throwable paramThrowable)
    {
        Intrinsics.checkNotNullParameter(paramThrowable, "it");
        return new MapRegionSuggestion();
    }
}
