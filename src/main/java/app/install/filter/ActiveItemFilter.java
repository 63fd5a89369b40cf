/*
 * Predicate that accepts an update node when its isRequired reports true; the shared INSTANCE
 * serves every caller.
 */
package app.install.filter;

import app.data.Predicate;
import app.map.update.UpdateNode;

/**
 * Predicate which checks if UpdateNode is required
 */
public final class ActiveItemFilter implements Predicate
{
    public ActiveItemFilter()
    {
    }

    @Override
    public final boolean test(final Object atomNodeUpdate)
    {
        // Any argument that is not an UpdateNode throws ClassCastException.
        return ((UpdateNode) atomNodeUpdate).isRequired();
    }

    public static final ActiveItemFilter INSTANCE = new ActiveItemFilter();
}
