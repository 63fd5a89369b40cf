/*
 * Predicate that accepts an update node when its isRequired reports true; the shared INSTANCE
 * serves every caller.
 */
package app.map.download;

import app.data.Predicate;
import app.map.update.UpdateNode;

/**
 * Update filter selecting all required updates
 */
public final class ActiveFilter implements Predicate
{
    public ActiveFilter()
    {
    }

    @Override
    public final boolean test(final Object node)
    {
        // A non-UpdateNode argument throws ClassCastException.
        return ((UpdateNode) node).isRequired();
    }

    public static final ActiveFilter INSTANCE = new ActiveFilter();
}
