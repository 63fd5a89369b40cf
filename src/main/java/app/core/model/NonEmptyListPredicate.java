package app.core.model;

import java.util.Collection;
import java.util.List;

import m0.a.g0.h;
import o0.v.c.k;

/**
 * Counterpart of EmptyListPredicate: passes only lists with at least one element.
 */
public final class NonEmptyListPredicate<T>
    implements h<List<T>>
{
    public static final NonEmptyListPredicate INSTANCE = new NonEmptyListPredicate();

    @Override
    public boolean test(List<T> listSequence)
    {
        // Rejects a null list before isEmpty is reached.
        k.e(listSequence, "it");
        Collection value = listSequence;
        return !value.isEmpty();
    }
}
