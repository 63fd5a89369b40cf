package app.ferry.suggest;

import io.reactivex.functions.Predicate;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Kotlin Function1 to an Rx Predicate. A null result fails the check, and a result that
 * is not a Boolean fails the cast.
 */
public final class PredicateAdapter
    implements Predicate
{
    public final Function1 predicate;
    
    public PredicateAdapter(Function1 paramFunction1)
    {
        predicate = paramFunction1;
    }
    
    @Override
    public final boolean test(Object paramObject)
    {
        Object result = predicate.invoke(paramObject);
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
        return ((Boolean)result).booleanValue();
    }
}
