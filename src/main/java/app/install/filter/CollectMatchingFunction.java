package app.install.filter;

import app.data.BiMapper;
import app.data.Predicate;
import app.map.update.UpdateNode;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Bimapper function used to collect filtered update records into a list
 */
public final class CollectMatchingFunction implements BiMapper, Serializable
{
    /**
     * @param predicate
     *            predicate an update record must match to be collected.
     */
    public CollectMatchingFunction(final Predicate predicate)
    {
        this.predicate = predicate;
    }

    @Override
    public final Object apply(final Object a1, final Object a2)
    {
        final Predicate predicate = this.predicate;
        // The accumulator must be a LinkedList; it is changed in place and returned, so folding
        // over nodes collects matches in encounter order.
        final LinkedList list = (LinkedList) a1;
        final UpdateNode item = (UpdateNode) a2;

        // Non-matching nodes leave the list unchanged.
        if (predicate.test(item))
        {
            list.add(item);
        }

        return list;
    }

    public final Predicate predicate;
}
