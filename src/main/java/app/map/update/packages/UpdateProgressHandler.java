/*
 * Tracks a batch of map updates through two phases, forwarding each callback to the manager's
 * uninstall hooks and counting finished items in counters inherited from the base query. Progress
 * from onItemStatus is scaled into 0..50 and progress from onItemProgress into 50..100, while
 * onItemDeleted pins an item at 50 in between. onItemAdded and onItemRemoved raise installedCount
 * and call onProgressChanged. onItemCreated, onItemDeleted and onItemChanged raise doneCount and
 * call notifyIfComplete. Once installedCount reaches the size of downloads, onProgressChanged
 * walks installedUpdates, updating the manager's region state under its lock and notifying
 * listeners.
 */
package app.map.update.packages;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;
import com.obsatro.navui.sigtaskkit.reflection.handlers.mapupdate.MapUpdateHandler;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.sigupdate.MapRegion2;
import app.map.sigupdate.MapRegionDefaults;
import app.map.sigupdate.SigMapUpdateInfo;
import app.map.update.NetworkType;
import app.map.update.Product;
import app.map.update.UpdateInfo;
import app.route.manager.MapUpdateConsumer;
import app.task.listener.MapUpdateListener;
import app.util.DebugFlags;

import app.support.Log2;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

/**
 * Monitors the progress of updates as they are downloaded and installed.
 */
public final class UpdateProgressHandler extends CombinedDownloadInstallQuery {

    /**
     * Cast to MapUpdateManagerImpl at every use, so any other callback implementation fails with
     * ClassCastException.
     */
    public final MapUpdateListener.MapItemsCallback manager;
    public final EnumSet<NetworkType> updateTypes;

    public UpdateProgressHandler(final MapUpdateHandler updateHandler,
            final MapUpdateListener.MapItemsCallback manager,
            final Set<SigMapUpdateInfo> downloads,
            final EnumSet<NetworkType> updateTypes) {
        super(updateHandler);
        // Stored in the inherited field; onProgressChanged compares installedCount with its size.
        this.downloads = downloads;
        this.manager = manager;
        this.updateTypes = updateTypes;
    }

    @Override
    public void onItemCreated(final SigMapUpdateInfo update) {
        if (DebugFlags.enabled) {
            update.toString();
        }
        // The download and install counters are compared with the size of downloads to decide
        // completion.
        doneCount++;
        notifyIfComplete();
        ((MapUpdateManagerImpl) manager).onUninstallCancelled(update);
    }

    @Override
    public void onItemAdded(final SigMapUpdateInfo update, final MapManagementTask.MapUpdateResult errorInfo) {
        ((MapUpdateManagerImpl) manager).onUninstallFailed(update, errorInfo);
        if (DebugFlags.enabled) {
            update.toString();
        }
        // Counted whatever errorInfo says, so a batch with failures still reaches the completion
        // check.
        installedCount++;
        onProgressChanged();
    }

    @Override
    public void onItemRemoved(final SigMapUpdateInfo update) {
        if (DebugFlags.enabled) {
            update.toString();
        }
        installedCount++;
        onProgressChanged();
        ((MapUpdateManagerImpl) manager).onUninstallCancelled(update);
    }

    @Override
    public void onItemChanged(final SigMapUpdateInfo update, final MapManagementTask.MapUpdateResult errorInfo) {
        if (DebugFlags.enabled) {
            update.toString();
        }
        ((MapUpdateManagerImpl) manager).onUninstallFailed(update, errorInfo);
        if (DebugFlags.enabled) {
            update.toString();
        }
        // Raises both counters at once. Unlike onItemAdded, it calls notifyIfComplete and not
        // onProgressChanged.
        doneCount++;
        installedCount++;
        notifyIfComplete();
    }

    @Override
    public void onItemProgress(final SigMapUpdateInfo update, final int percentComplete) {
        // This phase fills the second half (50..100) of the reported progress.
        ((MapUpdateManagerImpl) manager).onUninstallProgress(update, (int) (percentComplete / 100.0F * 50.0F + 50.0F));
    }

    @Override
    public void onItemDeleted(final SigMapUpdateInfo update) {
        if (DebugFlags.enabled) {
            update.toString();
        }
        ((MapUpdateManagerImpl) manager).onUninstallProgress(update, 50);
        if (DebugFlags.enabled) {
            update.toString();
        }
        doneCount++;
        allUpdates.add(update);
        notifyIfComplete();
    }

    @Override
    public void onItemStatus(final SigMapUpdateInfo update, final int percentComplete) {
        // This phase fills the first half (0..50) of the reported progress.
        int calculate = (int) (percentComplete / 100.0F * 50.0F);
        if (DebugFlags.enabled) {
            update.toString();
        }
        ((MapUpdateManagerImpl) manager).onUninstallProgress(update, calculate);
    }

    @Override
    public void onProgressChanged() {
        if (DebugFlags.enabled) {
            downloads.size();
        }
        // Nothing is updated until installedCount reaches the size of downloads. With 3 downloads,
        // the first two calls return here.
        if (installedCount < downloads.size()) {
            return;
        }
        for (SigMapUpdateInfo update : installedUpdates) {
            if (DebugFlags.enabled) {
                update.toString();
            }
            MapUpdateManagerImpl managerImpl = (MapUpdateManagerImpl) manager;
            Objects.requireNonNull(managerImpl);
            if (DebugFlags.enabled) {
                Log2.newBuilder("onMapUninstallationComplete(").append(update.regionId).toString();
            }
            MapRegion2 region;
            synchronized (managerImpl.stateLock) {
                // When the manager holds no regions, the update is skipped, and neither the
                // listeners nor notifyUninstallComplete are called for it.
                if (!managerImpl.hasRegions()) {
                    if (DebugFlags.enabled) {
                        String message = "onMapUninstallationComplete(" + update.regionId + ", DROPPED)";
                    }
                    continue;
                }
                // Moves the update from the in-progress set to the uninstalled set before the
                // region state is recomputed.
                managerImpl.uninstallProgress.remove(update);
                managerImpl.uninstalledMaps.add(update);
                // Captured before updatePackageStatusChanged, so the rebuilt region starts from the state
                // before this change.
                MapRegion2 oldRegion = managerImpl.updateRegions.get(update.regionId);
                managerImpl.updatePackageStatusChanged(update, UpdateInfo.UpdateState.UNKNOWN, true);
                managerImpl.notifyRegions(managerImpl.updateRegions.values(), update, Product::getLatestUpdate, new MapUpdateConsumer(managerImpl, update)
                );
                // Reads the update info the region holds after the status change and notifications
                // above.
                SigMapUpdateInfo updateInfo = (SigMapUpdateInfo) managerImpl.updateRegions.get(update.regionId).updateInfo;
                MapRegion2.MapRegionBuilder builder = MapRegion2.MapRegionBuilder.copyOf(oldRegion);
                // The rebuilt region is marked as not installed and not dirty, and its delete info
                // is reset to the unknown default.
                builder.installed = false;
                builder.dirty = false;
                builder.updateInfo = updateInfo;
                builder.deleteInfo = MapRegionDefaults.UNKNOWN_INFO;
                MapRegion2 newRegion = builder.build();
                // Stored only when shouldReplaceRegion accepts it; categories are recomputed
                // either way.
                if (managerImpl.shouldReplaceRegion(newRegion)) {
                    managerImpl.putRegion(newRegion);
                }
                managerImpl.recomputeCategories();
                // Read back under the lock, so the listeners below see whichever region is stored,
                // even when the rebuilt one was rejected.
                region = managerImpl.updateRegions.get(update.regionId);
            }
            // Listener calls run outside the lock and only for a region that is present and
            // available.
            if (region != null && MapUpdateManagerImpl.isRegionAvailable(region)) {
                for (MapManagementTask.MapUpdateListener updatesListener : managerImpl.uninstallListeners) {
                    updatesListener.onUpdateStarted(region);
                }
            }
            // Called once for each update that is processed, not once for the whole batch.
            managerImpl.notifyUninstallComplete();
        }
    }
}
