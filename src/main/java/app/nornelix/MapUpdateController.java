package app.nornelix;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.sigupdate.CategorizedMapRegions;
import app.map.update.ItemNotifier;
import app.map.update.MapNotifier;
import app.map.update.Marker2;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.map.update.UpdateInfo;
import app.maps.ui.MapManagementUtils;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

/**
 * Provides logic required for processing queue of regions that are scheduled for update.
 *
 * @see MapManagementTask
 */
public final class MapUpdateController implements Action {
    /**
     * Current update. Has a value any time there is an update in progress or if there are some
     * pending updates, an important exception being {@link #suspended} state. Otherwise null.
     */
    public PendingUpdate currentUpdate;

    /** Set to true if update process was stopped because of NO_STORAGE_SPACE error. */
    public boolean suspended;

    public final MapManagementTask mapManagementTask;
    public final CompositeReleasable lifecycleRegistry;

    /** List of all pending updates. {@link #currentUpdate} should not be in this list. */
    public final List<PendingUpdate> pendingUpdates;

    /**
     * Each listener is registered with the task and paired with a DeferredAction in
     * lifecycleRegistry, so execute() detaches all three again. The kind numbers must match the
     * cases in DeferredAction.
     */
    public MapUpdateController(MapManagementTask mapManagementTask) {
        this.mapManagementTask = mapManagementTask;
        lifecycleRegistry = new CompositeReleasable();
        InstallListener installListener = new InstallListener();
        mapManagementTask.addInstallListener(installListener);
        lifecycleRegistry.track(new DeferredAction(0, this, installListener));
        DownloadListener downloadListener = new DownloadListener();
        mapManagementTask.addDownloadListener(downloadListener);
        lifecycleRegistry.track(new DeferredAction(1, this, downloadListener));
        RefreshListener refreshListener = new RefreshListener();
        mapManagementTask.addRefreshListener(refreshListener);
        lifecycleRegistry.track(new DeferredAction(2, this, refreshListener));
        // pendingUpdates is created after the listeners are registered. A callback fired during
        // registration would therefore see a null list.
        pendingUpdates = new ArrayList<>();
    }

    /**
     * Handles update failure. If {@code result} indicates lack of storage space processing of pending
     * updates is terminated until the refresh listener is notified.
     */
    public static final void handleUpdateError(MapUpdateController controller, MapManagementTask.MapUpdateResult result) {
        MapManagementTask.MapUpdateResult noStorageSpace = MapManagementTask.MapUpdateResult.NO_STORAGE_SPACE;
        // A missing-space failure suspends only when the task's current region reports a paused
        // download. Otherwise the whole queue is dropped further down.
        if (result == noStorageSpace) {
            Marker2 currentRegion = controller.mapManagementTask.getCurrentRegion();
            if (currentRegion != null ? ((CategorizedMapRegions) currentRegion).isDownloadPaused() : false) {
                // Suspending the update process until something is done with the capacity problem
                controller.suspended = true;
                return;
            }
        }
        // This check cannot match a suspended NO_STORAGE_SPACE result, because that case returned
        // earlier. It only separates other failures from the unpaused no-space case.
        if (result != noStorageSpace) {
            // Switch to the next update in case of any other failure.
            if (DebugFlags.DEBUG_UI) {
                String message = "onUpdateFailed (" + result + "). Trying to update next region";
            }
            // Clearing currentUpdate first makes processNextUpdate take the head of the queue
            // instead of retrying the failed region.
            controller.currentUpdate = null;
            controller.processNextUpdate();
        } else {
            // Resetting pending updates
            controller.pendingUpdates.clear();
            // Not suspended, so a later refresh or setRegions call starts again from an empty
            // queue.
            controller.currentUpdate = null;
        }
    }

    @Override
    public void execute() {
        lifecycleRegistry.execute();
    }

    /** Prints the queue when debugging is enabled. */
    public final void logPendingUpdates() {
        if (DebugFlags.DEBUG_PENDING_UPDATES) {
            // The joined string is discarded, so with the flag on this only costs the formatting
            // work.
            CollectionsKt.joinToString(pendingUpdates, ", ", "", "", -1, "...", RegionLabelFormatter.INSTANCE);
        }
    }

    /**
     * Initiates an update for first region in queue. Selects the next region to be processed and moves
     * to it. Does nothing in case controller is in the suspended state.
     */
    public final void processNextUpdate() {
        if (suspended) {
            return;
        }

        // An existing currentUpdate is re-examined rather than replaced, so repeated calls are
        // idempotent while a region is in progress.
        if (currentUpdate == null) {
            selectNextUpdate();
        }
        boolean updated = false;
        // The loop skips regions that have no update info or an unhandled state until one is
        // dispatched or the queue is empty. Each skip removes one entry, so the loop ends after at
        // most pendingUpdates.size() + 1 passes.
        do {
            PendingUpdate update = currentUpdate;
            if (update == null) {
                break;
            }
            Product region = MapManagementUtils.findRegion(mapManagementTask, update.getMapRegionId());
            UpdateInfo info = region != null ? region.getUpdateInfo() : null;
            UpdateInfo.UpdateState state = info != null ? info.getState() : null;

            if (state != null) {
                // Cases are ordinals of UpdateInfo.UpdateState
                switch (state.ordinal()) {
                    case 6:
                        mapManagementTask.deleteMap(info);
                        updated = true;
                        break;
                    case 4:
                    case 7:
                        // These states count as handled but start nothing, so the region stays
                        // current until a listener callback clears it.
                        updated = true;
                        break;
                    case 3:
                        update.downloadUpdate(mapManagementTask, info);
                        updated = true;
                        break;
                    default:
                        if (DebugFlags.DEBUG_UNEXPECTED_STATUS) {
                            new StringBuilder("Unexpected update status ").append(info.getState().name())
                                    .append(" for region ").append(update.getMapRegionId()).append('.').toString();
                        }
                        updated = false;
                        break;
                }
            } else {
                if (DebugFlags.DEBUG_MISSING_INFO) {
                    new StringBuilder("Cannot find MapUpdateInfo for region ").append(update.getMapRegionId()).toString();
                }
                updated = false;
            }

            if (!updated) {
                selectNextUpdate();
            }
        } while (!updated);
    }

    /** Selects the next update from the queue. */
    public final void selectNextUpdate() {
        List<PendingUpdate> pendingUpdates = this.pendingUpdates;
        // The head of the list is taken, so the queue is processed in first-in order. An empty
        // queue leaves currentUpdate null.
        currentUpdate = pendingUpdates.isEmpty() ? null : pendingUpdates.remove(0);

        if (DebugFlags.DEBUG_UI) {
            new StringBuilder("Next update selected: ").append(currentUpdate).toString();
        }
        logPendingUpdates();
    }

    public final class InstallListener implements MapManagementTask.MapInstallListener {
        @Override
        public void onInstallFailed(Product mapRegion, MapManagementTask.MapUpdateResult error) {
            handleUpdateError(MapUpdateController.this, error);
        }

        @Override
        public void onInstallBatch(List<Product> mapRegions) {
            processNextUpdate();
        }

        @Override
        public void onInstallFinished(Product mapRegion, MapManagementTask.MapUpdateResult updateResult) {
            ItemNotifier.notifyItemStateChanged(this, mapRegion, updateResult);
        }

        @Override
        public void onInstallCancelled(Product mapRegion) {
            ItemNotifier.notifyItemDeselected(this, mapRegion);
        }

        @Override
        public void onInstallProgress(Product mapRegion, int progress) {
            ItemNotifier.notifyItemProgress(this, mapRegion, progress);
        }

        @Override
        public void onInstallQueued(Product mapRegion) {
            ItemNotifier.notifyItemSelected(this, mapRegion);
        }

        @Override
        public void onInstallStarted(Product mapRegion) {
            ItemNotifier.notifyItemRemoved(this, mapRegion);
        }
    }

    public final class RefreshListener implements MapManagementTask.MapRefreshListener {
        @Override
        public void onRefresh() {
            MapUpdateController controller = MapUpdateController.this;
            // A refresh is the only place suspended is cleared, which resumes processing after a
            // storage failure.
            controller.suspended = false;
            controller.processNextUpdate();
        }
    }

    public final class DownloadListener implements MapManagementTask.MapDownloadListener {
        @Override
        public void onDownloadFinished(Product mapRegion, MapManagementTask.MapUpdateResult error) {
            handleUpdateError(MapUpdateController.this, error);
        }

        @Override
        public void onDownloadsChanged(List<Product> installedRegions, List<Product> updatedRegions,
                boolean fullRefresh) {
            List<Product> regions = CollectionsKt.plus(installedRegions, updatedRegions);
            PendingUpdate update = currentUpdate;
            RegionProductId currentRegionId = update != null ? update.getMapRegionId() : null;
            boolean found = false;
            // The current update ends only when a changes event lists its region among the
            // installed or updated regions. Any other event just re-runs processNextUpdate on the
            // same current region.
            if (currentRegionId != null && !regions.isEmpty()) {
                for (Product region : regions) {
                    if (Objects.equals(region.getId(), currentRegionId)) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                currentUpdate = null;
            }
            processNextUpdate();
        }

        @Override
        public void onDownloadStarted(Product mapRegion) {
            MapNotifier.notifyMapRemoved(this, mapRegion);
        }

        @Override
        public void onDownloadFailed(Product mapRegion, MapManagementTask.MapUpdateResult updateResult) {
            MapNotifier.notifyMapStateChanged(this, mapRegion, updateResult);
        }

        @Override
        public void onDownloadPaused(Product mapRegion) {
            MapNotifier.notifyMapSelected(this, mapRegion);
        }

        @Override
        public void onDownloadCancelled(Product mapRegion) {
            MapNotifier.notifyMapAdded(this, mapRegion);
        }

        @Override
        public void onDownloadProgress(Product mapRegion, int progress) {
            MapNotifier.notifyMapProgress(this, mapRegion, progress);
        }
    }
}
