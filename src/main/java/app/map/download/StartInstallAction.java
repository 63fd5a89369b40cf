package app.map.download;

import app.util.Action;

public final class StartInstallAction implements Action
{
    public StartInstallAction(final RegionDownloadManager owner)
    {
        this.owner = owner;
    }

    @Override
    public final void execute()
    {
        final RegionDownloadManager owner = this.owner;
        // Detaches the manager's query listener. Run from the manager's disposables on close.
        owner.mapManagement.removeProductsListener(owner.queryListener);
    }

    public final RegionDownloadManager owner;
}
