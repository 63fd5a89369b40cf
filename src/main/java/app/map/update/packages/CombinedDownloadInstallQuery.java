/*
 * Follows a combined download-and-install run and acts as both the fetch-side callback and the
 * install-side listener. Outside code fills allUpdates and downloads and advances doneCount.
 * notifyIfComplete hands every collected update to the handler once doneCount reaches the number
 * of downloads, and registers this object as the listener. Each item reported ready is counted and
 * recorded, and then the subclass hook onProgressChanged runs. The remaining callbacks only build
 * log text when verbose debugging is on.
 */
package app.map.update.packages;

import com.obsatro.navui.sigtaskkit.reflection.handlers.mapupdate.MapUpdateHandler;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.sigupdate.SigMapUpdateInfo;
import app.task.listener.MapUpdateListener;

import app.util.DebugFlags;

import java.util.HashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public abstract class CombinedDownloadInstallQuery implements MapUpdateListener.MapItemCallback, MapUpdateListener.MapItemListener {
    /**
     * Every update that is passed to the handler on completion.
     */
    public final Set<SigMapUpdateInfo> allUpdates = new HashSet<>();
    /**
     * Finished download count, compared against downloads.size().
     */
    public int doneCount;
    public Set<SigMapUpdateInfo> downloads = new HashSet<>();
    public int installedCount;
    public Set<SigMapUpdateInfo> installedUpdates = new HashSet<>();
    public final MapUpdateHandler updateHandler;

    public CombinedDownloadInstallQuery(MapUpdateHandler mapUpdateHandler) {
        this.updateHandler = mapUpdateHandler;
    }

    /**
     * With no downloads and doneCount 0 the threshold is met at once. Each call that finds it met
     * attaches the items again.
     */
    public final void notifyIfComplete() {
        if (DebugFlags.DEBUG_VERBOSE) {

        }
        if (this.doneCount >= this.downloads.size()) {
            // Passes a list snapshot of the set, in HashSet iteration order.
            this.updateHandler.attachMapItems(CollectionsKt.toList(this.allUpdates), this);
        }
    }

    @Override
    public void onItemUpdated(SigMapUpdateInfo update, MapManagementTask.MapUpdateResult error) {
        if (DebugFlags.DEBUG_VERBOSE) {
            StringBuilder sb = new StringBuilder();
            sb.append("CombinedDownloadAndInstallQueryonMapInstallationCancelFailed for: ");
            sb.append(update.toString());
            sb.append(" with error ");
            sb.append(error);
            sb.toString();
        }
    }

    @Override
    public void onItemReady(SigMapUpdateInfo update) {
        if (DebugFlags.DEBUG_VERBOSE) {
            update.toString();
        }
        // The counter and the set can drift apart: the same update reported twice raises
        // installedCount to 2 but leaves one entry in installedUpdates.
        this.installedCount++;
        this.installedUpdates.add(update);
        // Runs after both fields are updated, so the subclass sees the new values.
        onProgressChanged();
    }

    public abstract void onProgressChanged();

    @Override
    public void onItemLoaded(SigMapUpdateInfo update) {
        if (DebugFlags.DEBUG_VERBOSE) {
            update.toString();
        }
    }

    @Override
    public void onItemError(SigMapUpdateInfo update, MapManagementTask.MapUpdateResult error) {
        if (DebugFlags.DEBUG_VERBOSE) {
            StringBuilder sb = new StringBuilder();
            sb.append("CombinedDownloadAndInstallQueryonMapDownloadCancelFailed for: ");
            sb.append(update.toString());
            sb.append(" with error ");
            sb.append(error);
            sb.toString();
        }
    }
}
