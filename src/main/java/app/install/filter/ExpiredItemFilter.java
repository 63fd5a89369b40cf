/*
 * Predicate that accepts an update node when its isComplete reports true; the shared INSTANCE
 * serves every caller.
 */
package app.install.filter;

import app.data.Predicate;
import app.map.update.UpdateNode;

/**
 * Predicate which checks if UpdateNode is complete
 */
public final class ExpiredItemFilter implements Predicate
{
    public ExpiredItemFilter()
    {
    }

    @Override
    public final boolean test(final Object atomNodeUpdate)
    {
        // Any argument that is not an UpdateNode throws ClassCastException.
        return ((UpdateNode) atomNodeUpdate).isComplete();
    }

    public static final ExpiredItemFilter INSTANCE = new ExpiredItemFilter();
}
