/*
 * A shared, unbound Function1 matching Kotlin's Collection.isNotEmpty. It returns Boolean true for
 * a collection with at least one element and false for an empty one, so PredicateAdapter can wrap
 * it to drop empty region lists.
 */
package app.ferry.suggest;

import app.map.update.Product;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class NonEmptyCollectionPredicate
    extends FunctionReferenceImpl
    implements Function1
{
    public static final NonEmptyCollectionPredicate INSTANCE;
    
    static
    {
        INSTANCE = new NonEmptyCollectionPredicate();
    }
    
    public NonEmptyCollectionPredicate()
    {
        super(1, kotlin.collections.CollectionsKt.class, "isNotEmpty", "isNotEmpty(Ljava/util/Collection;)Z", 1);
    }
    
    @Override
    public final Object invoke(Object p1)
    {
        Collection<? extends Product> regions = (Collection<? extends Product>) p1;
        Intrinsics.checkNotNullParameter(regions, "p1");
        // The result is boxed to Boolean because invoke returns Object. For example, a list of 2
        // regions yields true and an empty list yields false.
        return !regions.isEmpty();
    }
}
