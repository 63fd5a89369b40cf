/*
 * Unregisters the manager's updatesListener from mapManagement's uninstall listeners. The
 * manager's constructor adds one instance to its disposables right after registering that
 * listener.
 */
package app.map.download;

import app.util.Action;

public final class CacheClearCallback implements Action {
    public final RegionDownloadManager manager;

    @Override
    public final void execute() {
        this.manager.mapManagement.removeUninstallListener(this.manager.updatesListener);
    }

    public CacheClearCallback(RegionDownloadManager manager) {
        this.manager = manager;
    }
}
