package app.map.download;

import app.util.Action;

/**
 * Registers the manager's status listener for batch updates each time it is executed; repeated
 * runs add it again.
 */
public final class MapUpdateRefresher implements Action {
    public final RegionDownloadManager controller;

    public MapUpdateRefresher(RegionDownloadManager controller) {
        this.controller = controller;
    }

    @Override
    public final void execute() {
        RegionDownloadManager manager = this.controller;
        manager.mapManagement.addBatchListener(manager.statusListener);
    }
}
