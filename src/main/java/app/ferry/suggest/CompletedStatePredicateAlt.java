/*
 * A shared Rx predicate that accepts only RegionsUpdater.UpdateState.COMPLETED, compared by
 * identity. Any other state returns false, and null fails the parameter check.
 */
package app.ferry.suggest;

import app.mapregions.RegionsUpdater;
import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

public final class CompletedStatePredicateAlt<T>
    implements Predicate<RegionsUpdater.UpdateState>
{
    public static final CompletedStatePredicateAlt INSTANCE;
    
    static
    {
        INSTANCE = new CompletedStatePredicateAlt();
    }
    
    @Override
    public final boolean test(RegionsUpdater.UpdateState state)
    {
        Intrinsics.checkNotNullParameter(state, "state");
        return state == RegionsUpdater.UpdateState.COMPLETED;
    }
}
