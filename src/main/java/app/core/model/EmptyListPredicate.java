/*
 * Tests whether a list is empty, as an RxJava predicate held in one shared instance; it is the
 * exact inverse of NonEmptyListPredicate.
 */
package app.core.model;

import java.util.Collection;
import java.util.List;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyListPredicate<T>
    implements Predicate<List<T>>
{
    public static final EmptyListPredicate INSTANCE = new EmptyListPredicate();

    @Override
    public boolean test(List<T> listSequence)
    {
        Intrinsics.checkNotNullParameter(listSequence, "it");
        Collection value = listSequence;
        return value.isEmpty();
    }
}
