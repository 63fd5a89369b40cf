package app.core.model;

import java.util.Collection;
import java.util.List;

import m0.a.g0.h;
import o0.v.c.k;

/**
 * Filter predicate that passes only empty lists; the shared INSTANCE is stateless.
 */
public final class EmptyListPredicate<T>
    implements h<List<T>>
{
    public static final EmptyListPredicate INSTANCE = new EmptyListPredicate();

    @Override
    public boolean test(List<T> listSequence)
    {
        // Rejects a null list before isEmpty is reached.
        k.e(listSequence, "it");
        Collection value = listSequence;
        return value.isEmpty();
    }
}
