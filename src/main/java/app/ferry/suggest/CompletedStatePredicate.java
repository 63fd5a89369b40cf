/*
 * A stateless Rx predicate, shared through INSTANCE, that passes an update state only when it is
 * exactly RegionsUpdater.UpdateState.COMPLETED. Every other state is filtered out, and a null
 * state throws.
 */
package app.ferry.suggest;

import app.mapregions.RegionsUpdater;
import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

public final class CompletedStatePredicate<T>
    implements Predicate<RegionsUpdater.UpdateState>
{
    public static final CompletedStatePredicate INSTANCE;
    
    static
    {
        INSTANCE = new CompletedStatePredicate();
    }
    
    @Override
    public final boolean test(RegionsUpdater.UpdateState state)
    {
        Intrinsics.checkNotNullParameter(state, "state");
        return state == RegionsUpdater.UpdateState.COMPLETED;
    }
}
