package app.nornelix;

import com.obsatro.navui.mapkit.UpdateRegionsTask;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.sigupdate.CategorizedMapRegions;
import app.map.update.ItemNotifier;
import app.map.update.MapNotifier;
import app.map.update.Marker2;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.map.update.UpdateInfo;
import app.maps.ui.MapAppContext;
import app.maps.ui.MapCallbackHolder;
import app.maps.ui.MapManagementUtils;
import app.maps.ui.RegionProgressTracker;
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

    /** Set by a download-and-install screen when it connects the tracker; final otherwise. */
    public MapManagementTask mapManagementTask;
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

    /** Map context of a download-and-install screen; null for the update queue. */
    public MapAppContext mapContext;
    public final RegionProgressTracker progressTracker = new RegionProgressTracker();
    /** The screen to report progress to; null while the screen is paused. */
    public MapCallbackHolder callbackOwner;
    public UpdateRegionsTask updateRegionsTask;

    /** The install fills the second half of a tracked region's progress. */
    public final MapManagementTask.MapInstallListener installListener = new MapManagementTask.MapInstallListener() {
        @Override
        public void onInstallCancelled(Product map) {
            onRegionDone(map);
        }

        @Override
        public void onInstallFinished(Product map, MapManagementTask.MapUpdateResult state) {
            onRegionDone(map);
        }

        @Override
        public void onInstallFailed(Product map, MapManagementTask.MapUpdateResult result) {
            onRegionDone(map);
        }

        @Override
        public void onInstallStarted(Product map) {
            onRegionProgress(map, 50);
        }

        @Override
        public void onInstallQueued(Product map) {
        }

        @Override
        public void onInstallProgress(Product map, int progress) {
            onRegionProgress(map, 50 + progress / 2);
        }

        @Override
        public void onInstallBatch(List<Product> installed) {
            for (Product map : installed) {
                onRegionDone(map);
            }
        }
    };

    /** The download fills the first half of a tracked region's progress. */
    public final MapManagementTask.MapDownloadListener progressListener = new MapManagementTask.MapDownloadListener() {
        @Override
        public void onDownloadStarted(Product map) {
            onRegionProgress(map, 0);
        }

        @Override
        public void onDownloadFinished(Product map, MapManagementTask.MapUpdateResult result) {
            onRegionProgress(map, 50);
        }

        @Override
        public void onDownloadFailed(Product map, MapManagementTask.MapUpdateResult result) {
            onRegionDone(map);
        }

        @Override
        public void onDownloadPaused(Product map) {
        }

        @Override
        public void onDownloadCancelled(Product map) {
            onRegionDone(map);
        }

        @Override
        public void onDownloadsChanged(List<Product> added, List<Product> removed, boolean paused) {
        }

        @Override
        public void onDownloadProgress(Product map, int progress) {
            onRegionProgress(map, progress / 2);
        }
    };

    /** Tracked regions that are installed and up to date when the regions are reported count as done. */
    public final MapManagementTask.MapRegionListener regionListener = new MapManagementTask.MapRegionListener() {
        @Override
        public void onRegionResult(Marker2 regions, MapManagementTask.MapUpdateResult result) {
            if (regions instanceof CategorizedMapRegions && ((CategorizedMapRegions) regions).installedRegions != null) {
                for (Product installed : ((CategorizedMapRegions) regions).installedRegions) {
                    if (installed.getUpdateInfo() != null && installed.getUpdateInfo().isUpToDate()) {
                        progressTracker.setProgress(installed, 100);
                    }
                }
                updateProgress();
                checkCompletion();
            }
        }
    };

    /**
     * Tracker of a download-and-install screen: the screen connects the listeners above to the map
     * management task itself and calls {@link #release()} on destroy.
     */
    public MapUpdateController(MapAppContext mapContext) {
        this.mapContext = mapContext;
        lifecycleRegistry = new CompositeReleasable();
        pendingUpdates = new ArrayList<>();
    }

    public void onRegionProgress(Product region, int percent) {
        progressTracker.setProgress(region, percent);
        updateProgress();
    }

    public void onRegionDone(Product region) {
        progressTracker.setProgress(region, 100);
        updateProgress();
        checkCompletion();
    }

    /** Shows the mean progress of the tracked regions on the screen, if one is attached. */
    public void updateProgress() {
        if (callbackOwner != null) {
            callbackOwner.onProgress(progressTracker.getProgress());
        }
    }

    /** Tells the attached screen once every tracked region is done. */
    public void checkCompletion() {
        if (callbackOwner != null && progressTracker.isComplete()) {
            callbackOwner.onComplete();
        }
    }

    /** Removes the screen's listeners, releases the tasks and turns region detection back on. */
    public void release() {
        callbackOwner = null;
        if (mapManagementTask != null) {
            mapManagementTask.removeInstallListener(installListener);
            mapManagementTask.removeRegionListener(regionListener);
            mapManagementTask.removeDownloadListener(progressListener);
            mapManagementTask.release();
            mapManagementTask = null;
            // The screen switched detection off when it connected the tracker.
            mapContext.detectionEnabled = true;
            mapContext.resumeDetection();
        }
        if (updateRegionsTask != null) {
            updateRegionsTask.release();
            updateRegionsTask = null;
        }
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
