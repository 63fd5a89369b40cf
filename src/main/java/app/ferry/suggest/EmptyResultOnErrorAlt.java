package app.ferry.suggest;

import app.mapregions.RegionSnapshot;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns any error into an empty RegionSnapshot, with the same behaviour as
 * EmptyResultOnError.
 */
public final class EmptyResultOnErrorAlt<T, R>
    implements Function<Throwable, RegionSnapshot>
{
    public static final EmptyResultOnErrorAlt INSTANCE;
    
    static
    {
        INSTANCE = new EmptyResultOnErrorAlt();
    }
    
    @Override
    public final RegionSnapshot apply(Throwable throwable)
    {
        Intrinsics.checkNotNullParameter(throwable, "it");
        return new RegionSnapshot();
    }
}
