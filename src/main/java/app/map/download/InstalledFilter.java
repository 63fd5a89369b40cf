/*
 * Predicate that accepts an update node when its isEnabled reports true; the shared INSTANCE
 * serves every caller.
 */
package app.map.download;

import app.data.Predicate;
import app.map.update.UpdateNode;

/**
 * Update filter selecting all enabled updates
 */
public final class InstalledFilter implements Predicate
{
    public InstalledFilter()
    {
    }

    @Override
    public final boolean test(final Object node)
    {
        // A non-UpdateNode argument throws ClassCastException.
        return ((UpdateNode) node).isEnabled();
    }

    public static final InstalledFilter INSTANCE = new InstalledFilter();
}
