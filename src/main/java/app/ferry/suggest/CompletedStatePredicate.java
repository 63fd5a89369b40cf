package app.ferry.suggest;

import app.mapregions.RegionsUpdater;
import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lets only the COMPLETED download state pass a filter. All other states are filtered out.
 */
public final class CompletedStatePredicate<T>
    implements Predicate<RegionsUpdater.UpdateState>
{
    public static final CompletedStatePredicate INSTANCE;
    
    static
    {
        CompletedStatePredicate localCompletedStatePredicate = new CompletedStatePredicate();
        INSTANCE = localCompletedStatePredicate;
    }
    
    @Override
    public final boolean test(RegionsUpdater.UpdateState paramUpdateState)
    {
        Intrinsics.checkNotNullParameter(paramUpdateState, "state");
        return paramUpdateState == RegionsUpdater.UpdateState.COMPLETED;
    }
}
