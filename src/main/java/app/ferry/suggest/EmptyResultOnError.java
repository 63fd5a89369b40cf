/*
 * A stateless Rx error mapper, shared through INSTANCE, that discards any Throwable and
 * substitutes a newly constructed RegionSnapshot. When used as an onErrorReturn mapper, a failing
 * source then emits that fresh snapshot instead of terminating with an error.
 */
package app.ferry.suggest;

import app.mapregions.RegionSnapshot;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyResultOnError<T, R>
    implements Function<Throwable, RegionSnapshot>
{
    public static final EmptyResultOnError INSTANCE;
    
    static
    {
        INSTANCE = new EmptyResultOnError();
    }
    
    @Override
    public final RegionSnapshot apply(Throwable throwable)
    {
        Intrinsics.checkNotNullParameter(throwable, "it");
        return new RegionSnapshot();
    }
}
