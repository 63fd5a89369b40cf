/*
 * Adapts a Kotlin Function2 to an Rx BiConsumer, so both values of a two-value callback reach the
 * wrapped action.
 */
package app.ferry.suggest;

import io.reactivex.functions.BiConsumer;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class FinalBiConsumerAdapter
    implements BiConsumer
{
    public final Function2 action;
    
    public FinalBiConsumerAdapter(Function2 action)
    {
        this.action = action;
    }
    
    @Override
    public final void accept(Object t1, Object t2)
    {
        // The action's return value is discarded after a non-null check, so an action that returns
        // null throws here.
        Intrinsics.checkNotNullExpressionValue(action.invoke(t1, t2), "invoke(...)");
    }
}
