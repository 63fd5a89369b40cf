/*
 * Tests whether a list has at least one element, as an RxJava predicate held in one shared
 * instance; a null list is rejected with an exception.
 */
package app.core.model;

import java.util.Collection;
import java.util.List;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

public final class NonEmptyListPredicate<T>
    implements Predicate<List<T>>
{
    public static final NonEmptyListPredicate INSTANCE = new NonEmptyListPredicate();

    @Override
    public boolean test(List<T> listSequence)
    {
        Intrinsics.checkNotNullParameter(listSequence, "it");
        Collection value = listSequence;
        return !value.isEmpty();
    }
}
