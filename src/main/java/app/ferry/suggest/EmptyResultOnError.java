package app.ferry.suggest;

import app.mapregions.RegionSnapshot;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns any error into an empty suggestion, so the stream emits a value instead of failing.
 */
public final class EmptyResultOnError<T, R>
    implements Function<Throwable, RegionSnapshot>
{
    public static final EmptyResultOnError INSTANCE;
    
    static
    {
        EmptyResultOnError localEmptyResultOnError = new EmptyResultOnError();
        INSTANCE = localEmptyResultOnError;
    }
    
    @Override
    public final RegionSnapshot apply(Throwable paramThrowable)
    {
        Intrinsics.checkNotNullParameter(paramThrowable, "it");
        return new RegionSnapshot();
    }
}
