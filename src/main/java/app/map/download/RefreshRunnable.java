/*
 * Runnable posted on the manager's handler after products load and after each update batch. For
 * every id that has registered listeners, it refreshes the first non-expired region node with that
 * id. It then pushes progress for every tracked product.
 */
package app.map.download;

import app.ui.search.AppUtilsKt;
import app.map.update.RegionProductId;
import app.map.update.UpdateNode;
import d.a.a.q0.functional.Lists;
import app.install.filter.ExpiredItemFilter;
import app.install.filter.IdFilter;

public final class RefreshRunnable implements Runnable {
    public final RegionDownloadManager owner;

    @Override
    public final void run() {
        RegionDownloadManager manager = this.owner;
        for (RegionProductId regionProductId : manager.listenersById.keySet()) {
            // When no node matches, null is passed, and refreshPackageInfo then works on the
            // root's children under ROOT_ID.
            manager.refreshPackageInfo((UpdateNode) Lists.findFirst(manager.regions, AppUtilsKt.allOf(new IdFilter(regionProductId), ExpiredItemFilter.INSTANCE)).orNull());
        }
        manager.updateAllProgress();
    }

    public RefreshRunnable(RegionDownloadManager manager) {
        this.owner = manager;
    }
}
