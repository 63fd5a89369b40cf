/*
 * Predicate that accepts an update node when its isAvailable reports true; the shared INSTANCE
 * serves every caller.
 */
package app.install.filter;

import app.data.Predicate;
import app.map.update.UpdateNode;

/**
 * Predicate which checks if UpdateNode is available
 */
public final class UpdatableFilter implements Predicate
{
    public UpdatableFilter()
    {
    }

    @Override
    public final boolean test(final Object atomNodeUpdate)
    {
        // Any argument that is not an UpdateNode throws ClassCastException.
        return ((UpdateNode) atomNodeUpdate).isAvailable();
    }

    public static final UpdatableFilter INSTANCE = new UpdatableFilter();
}
