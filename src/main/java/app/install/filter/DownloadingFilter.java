/*
 * Predicate that accepts an update node only while its state equals DOWNLOADING; the shared
 * INSTANCE serves every caller.
 */
package app.install.filter;

import app.data.Predicate;
import app.map.update.UpdateInfo;
import app.map.update.UpdateNode;

/**
 * Update filter used to select all updates being downloaded currently
 */
public final class DownloadingFilter implements Predicate
{
    public DownloadingFilter()
    {
    }

    @Override
    public final boolean test(final Object atomNodeUpdate)
    {
        // equals is called on the node's state, so a null state throws NullPointerException
        // instead of returning false.
        return ((UpdateNode) atomNodeUpdate).getState().equals(UpdateInfo.UpdateState.DOWNLOADING);
    }

    public static final DownloadingFilter INSTANCE = new DownloadingFilter();
}
