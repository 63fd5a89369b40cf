/*
 * Predicate that accepts an update node when its isAvailable reports true; the shared INSTANCE
 * serves every caller.
 */
package app.map.download;

import app.data.Predicate;
import app.map.update.UpdateNode;

/**
 * Update filter selecting all available updates
 */
public final class DownloadableFilter implements Predicate
{
    public DownloadableFilter()
    {
    }

    @Override
    public final boolean test(final Object node)
    {
        // A non-UpdateNode argument throws ClassCastException.
        return ((UpdateNode) node).isAvailable();
    }

    public static final DownloadableFilter INSTANCE = new DownloadableFilter();
}
