/*
 * Predicate that accepts an update node only while its state equals INSTALLING; the shared
 * INSTANCE serves every caller.
 */
package app.install.filter;

import app.data.Predicate;
import app.map.update.UpdateInfo;
import app.map.update.UpdateNode;

/**
 * Update filter used to select all updates being installed
 */
public final class InstallingFilter implements Predicate
{
    public InstallingFilter()
    {
    }

    @Override
    public final boolean test(final Object node)
    {
        // A null state throws NullPointerException here instead of returning false.
        return ((UpdateNode) node).getState().equals(UpdateInfo.UpdateState.INSTALLING);
    }

    public static final InstallingFilter INSTANCE = new InstallingFilter();
}
