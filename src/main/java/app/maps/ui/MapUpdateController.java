package app.maps.ui;

import com.obsatro.navui.mapkit.UpdateRegionsTask;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.sigupdate.CategorizedMapRegions;
import app.map.update.Marker2;
import app.map.update.Product;

import java.util.List;

/**
 * Tracks the download and install of the regions that a download-and-install screen follows, and
 * reports the progress to the screen's {@link #callbackOwner}. The screen connects it to the map
 * management task and releases it on destroy.
 */
public final class MapUpdateController {
    public final MapAppContext mapContext;
    public final RegionProgressTracker progressTracker = new RegionProgressTracker();
    /** The screen to report to; null while the screen is paused. */
    public MapCallbackHolder callbackOwner;
    public MapManagementTask mapManagementTask;
    public UpdateRegionsTask updateRegionsTask;

    /** The install fills the second half of a region's progress. */
    public final MapManagementTask.MapInstallListener installListener = new MapManagementTask.MapInstallListener() {
        @Override
        public void onInstallCancelled(final Product map) {
            onRegionDone(map);
        }

        @Override
        public void onInstallFinished(final Product map, final MapManagementTask.MapUpdateResult state) {
            onRegionDone(map);
        }

        @Override
        public void onInstallFailed(final Product map, final MapManagementTask.MapUpdateResult result) {
            onRegionDone(map);
        }

        @Override
        public void onInstallStarted(final Product map) {
            onRegionProgress(map, 50);
        }

        @Override
        public void onInstallQueued(final Product map) {
            // Nothing to do
        }

        @Override
        public void onInstallProgress(final Product map, final int progress) {
            onRegionProgress(map, 50 + progress / 2);
        }

        @Override
        public void onInstallBatch(final List<Product> installed) {
            for (final Product map : installed) {
                onRegionDone(map);
            }
        }
    };

    /** The download fills the first half of a region's progress. */
    public final MapManagementTask.MapDownloadListener progressListener = new MapManagementTask.MapDownloadListener() {
        @Override
        public void onDownloadStarted(final Product map) {
            onRegionProgress(map, 0);
        }

        @Override
        public void onDownloadFinished(final Product map, final MapManagementTask.MapUpdateResult result) {
            onRegionProgress(map, 50);
        }

        @Override
        public void onDownloadFailed(final Product map, final MapManagementTask.MapUpdateResult result) {
            onRegionDone(map);
        }

        @Override
        public void onDownloadPaused(final Product map) {
            // Nothing to do
        }

        @Override
        public void onDownloadCancelled(final Product map) {
            onRegionDone(map);
        }

        @Override
        public void onDownloadsChanged(final List<Product> added, final List<Product> removed, final boolean paused) {
            // Nothing to do
        }

        @Override
        public void onDownloadProgress(final Product map, final int progress) {
            onRegionProgress(map, progress / 2);
        }
    };

    /** Regions that are installed and up to date when the regions are reported count as done. */
    public final MapManagementTask.MapRegionListener regionListener = new MapManagementTask.MapRegionListener() {
        @Override
        public void onRegionResult(final Marker2 regions, final MapManagementTask.MapUpdateResult result) {
            if (regions instanceof CategorizedMapRegions && ((CategorizedMapRegions) regions).installedRegions != null) {
                for (final Product installed : ((CategorizedMapRegions) regions).installedRegions) {
                    if (installed.getUpdateInfo() != null && installed.getUpdateInfo().isUpToDate()) {
                        progressTracker.setProgress(installed, 100);
                    }
                }
                updateProgress();
                checkCompletion();
            }
        }
    };

    public MapUpdateController(final MapAppContext mapContext) {
        this.mapContext = mapContext;
    }

    public void onRegionProgress(final Product region, final int percent) {
        progressTracker.setProgress(region, percent);
        updateProgress();
    }

    public void onRegionDone(final Product region) {
        progressTracker.setProgress(region, 100);
        updateProgress();
        checkCompletion();
    }

    /** Shows the mean progress on the screen, if one is attached. */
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

    /** Removes the listeners, releases the tasks and turns region detection back on. */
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
}
