package app.map.download;

import app.util.Action;

/**
 * Detaches the manager's status listener for batch updates. Run from the manager's disposables on
 * close.
 */
public final class MapUpdateRefresher implements Action {
    public final RegionDownloadManager controller;

    public MapUpdateRefresher(RegionDownloadManager controller) {
        this.controller = controller;
    }

    @Override
    public final void execute() {
        RegionDownloadManager manager = this.controller;
        manager.mapManagement.removeBatchListener(manager.statusListener);
    }
}
