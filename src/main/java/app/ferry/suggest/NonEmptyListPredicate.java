/*
 * Shared Function1 with the same behaviour as Collection.isNotEmpty: it answers true when the
 * region collection has any element and false when it is empty. A null collection throws instead
 * of answering.
 */
package app.ferry.suggest;

import app.map.update.Product;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class NonEmptyListPredicate
    extends FunctionReferenceImpl
    implements Function1
{
    public static final NonEmptyListPredicate INSTANCE;
    
    static
    {
        INSTANCE = new NonEmptyListPredicate();
    }
    
    public NonEmptyListPredicate()
    {
        // Unbound reference with arity 1; no receiver is captured, which is why a single INSTANCE
        // is enough.
        super(1, kotlin.collections.CollectionsKt.class, "isNotEmpty", "isNotEmpty(Ljava/util/Collection;)Z", 1);
    }
    
    @Override
    public final Object invoke(Object p1)
    {
        Collection<? extends Product> regions = (Collection<? extends Product>) p1;
        Intrinsics.checkNotNullParameter(regions, "p1");
        return !regions.isEmpty();
    }
}
