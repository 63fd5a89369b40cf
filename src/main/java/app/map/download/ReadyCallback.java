/*
 * Unregisters the manager's installListener from mapManagement's download listeners. The manager's
 * constructor adds one instance to its disposables right after registering that listener.
 */
package app.map.download;

import app.util.Action;

public final class ReadyCallback implements Action {
    public final RegionDownloadManager manager;

    @Override
    public final void execute() {
        this.manager.mapManagement.removeDownloadListener(this.manager.installListener);
    }

    public ReadyCallback(RegionDownloadManager manager) {
        this.manager = manager;
    }
}
