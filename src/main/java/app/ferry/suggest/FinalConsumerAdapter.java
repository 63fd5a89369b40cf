/*
 * Adapts a Kotlin Function1 to an Rx Consumer by invoking it on each value.
 */
package app.ferry.suggest;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FinalConsumerAdapter
    implements Consumer
{
    public final Function1 action;
    
    public FinalConsumerAdapter(Function1 action)
    {
        this.action = action;
    }
    
    @Override
    public final void accept(Object t)
    {
        // The result is only checked for null and then dropped, so a null result throws.
        Intrinsics.checkNotNullExpressionValue(action.invoke(t), "invoke(...)");
    }
}
