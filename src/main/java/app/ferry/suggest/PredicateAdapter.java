/*
 * Adapts a Kotlin Function1 to an Rx Predicate by invoking it and unboxing the result.
 */
package app.ferry.suggest;

import io.reactivex.functions.Predicate;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PredicateAdapter
    implements Predicate
{
    public final Function1 predicate;
    
    public PredicateAdapter(Function1 predicate)
    {
        this.predicate = predicate;
    }
    
    @Override
    public final boolean test(Object t)
    {
        Object result = predicate.invoke(t);
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
        // The wrapped function must return a non-null Boolean. A null result throws at the check
        // above, and any other type throws ClassCastException here.
        return ((Boolean)result).booleanValue();
    }
}
