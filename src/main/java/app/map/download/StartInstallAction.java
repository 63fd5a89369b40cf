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
        // Registers the manager's query listener for map management operation callbacks.
        owner.mapManagement.addProductsListener(owner.queryListener);
    }

    public final RegionDownloadManager owner;
}
