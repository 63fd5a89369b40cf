/*
 * Adapts a Kotlin Function1 to an Rx Function and returns the wrapped mapper's result unchanged.
 * Unlike the consumer adapters, it applies no null check.
 */
package app.ferry.suggest;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class FunctionAdapter
    implements Function
{
    public final Function1 mapper;
    
    public FunctionAdapter(Function1 mapper)
    {
        this.mapper = mapper;
    }
    
    @Override
    public final Object apply(Object t)
    {
        return mapper.invoke(t);
    }
}
