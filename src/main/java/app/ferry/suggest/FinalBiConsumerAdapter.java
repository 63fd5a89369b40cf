package app.ferry.suggest;

import io.reactivex.functions.BiConsumer;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Kotlin Function2 to an Rx BiConsumer. The result of the function is checked for null
 * and then thrown away.
 */
public final class FinalBiConsumerAdapter
    implements BiConsumer
{
    public final Function2 action;
    
    public FinalBiConsumerAdapter(Function2 paramFunction2)
    {
        action = paramFunction2;
    }
    
    @Override
    public final void accept(Object paramObject1, Object paramObject2)
    {
        Intrinsics.checkNotNullExpressionValue(action.invoke(paramObject1, paramObject2), "invoke(...)");
    }
}
