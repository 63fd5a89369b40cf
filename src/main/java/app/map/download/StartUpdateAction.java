/*
 * Action that, when executed, removes the owning manager's downloadListener from its map
 * management install listeners.
 */
package app.map.download;

import app.util.Action;

public final class StartUpdateAction implements Action
{
    public StartUpdateAction(final RegionDownloadManager owner)
    {
        this.owner = owner;
    }

    @Override
    public final void execute()
    {
        final RegionDownloadManager owner = this.owner;
        // Both mapManagement and downloadListener are read at execution time, not at construction.
        owner.mapManagement.removeInstallListener(owner.downloadListener);
    }

    public final RegionDownloadManager owner;
}
