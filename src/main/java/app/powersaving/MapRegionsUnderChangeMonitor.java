/*
 * Satisfied only while no map region work is observed. Four flags cover download progress, install
 * progress, update progress and a map operation state other than FINISHED; each flag change goes
 * through updateState(), which notifies listeners only on transitions. A progress callback raises
 * its flag once, and the matching list callback (downloads changed, install batch, update list
 * found) clears it. start() requires an active task context and throws otherwise, then registers
 * all four listener kinds and evaluates the initial state; shutdown() removes them and releases
 * the task.
 */
package app.powersaving;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.context.AppContext;
import app.core.TaskContext;
import app.map.update.MapNotifier;
import app.map.update.Product;

import java.util.List;

/**
 * Handles changes of Map Regions state
 */
public class MapRegionsUnderChangeMonitor extends ConditionMonitor implements MapManagementTask.MapDownloadListener, MapManagementTask.MapStateListener, MapManagementTask.MapInstallListener, MapManagementTask.MapUpdateListener {
    /**
     * Raised by onDownloadProgress and cleared by onDownloadsChanged.
     */
    public boolean regionChanging = false;
    /**
     * Raised by onInstallProgress and cleared by onInstallBatch.
     */
    public boolean regionAdded = false;
    /**
     * True whenever the last reported operation state was not FINISHED.
     */
    public boolean regionLoading = false;
    /**
     * Raised by onUpdateProgress and cleared by onUpdateListFound.
     */
    public boolean regionRemoving = false;

    public TaskContext taskKit;
    public MapManagementTask mapManagement;

    public MapRegionsUnderChangeMonitor(final AppContext app) {
        super(app);
    }

    @Override
    public void start() {
        this.taskKit = this.app.getStorage();
        if (this.taskKit.isActive()) {
            this.mapManagement = this.taskKit.getService(MapManagementTask.class);
            mapManagement.addInstallListener(this);
            mapManagement.addStateListener(this);
            mapManagement.addDownloadListener(this);
            mapManagement.addUpdateListener(this);
        } else {
            // Nothing is registered when the task context is inactive, and the caller gets the
            // exception instead of a started monitor.
            throw new IllegalStateException("init() only if TaskKit is ready");
        }
        // With all flags false this yields satisfied, which notifies listeners because the base
        // default is false.
        updateState();
    }

    /**
     * Update monitor state.
     */
    public final void updateState() {
        final boolean old = satisfied;
        // For example, only regionAdded true gives false; all four false gives true.
        satisfied = !(regionChanging || regionAdded || regionLoading || regionRemoving);
        if (old != satisfied) {
            notifyListeners();
        }
    }

    @Override
    public void shutdown() {
        // taskKit is assigned in start(), so this block is skipped if start() never ran.
        if (this.taskKit != null) {
            mapManagement.removeUpdateListener(this);
            mapManagement.removeDownloadListener(this);
            mapManagement.removeStateListener(this);
            mapManagement.removeInstallListener(this);
            mapManagement.release();
        }
    }

    @Override
    public String toString() {
        return new StringBuilder().append("MapRegionsUnderChangeMonitor state:").append(satisfied).toString();
    }

    // Download listener methods

    @Override
    public void onDownloadStarted(final Product product) {
    }

    @Override
    public void onDownloadFinished(Product product, MapManagementTask.MapUpdateResult result) {
    }

    @Override
    public void onDownloadsChanged(List<Product> inProgressDownloads, List<Product> pausedDownloads, boolean queued) {
        // The guard skips updateState when the flag is already clear, so repeated list callbacks
        // cost nothing.
        if (regionChanging) {
            regionChanging = false;
            updateState();
        }
    }

    @Override
    public void onDownloadFailed(final Product product, final MapManagementTask.MapUpdateResult reason) {
    }

    @Override
    public void onDownloadCancelled(final Product product) {
    }

    @Override
    public void onDownloadProgress(final Product product, final int progress) {
        // Only the first progress callback raises the flag; later percentages are no-ops until the
        // downloads list clears it.
        if (!regionChanging) {
            regionChanging = true;
            updateState();
        }
    }

    // Map Install Listener methods
    @Override
    public void onInstallQueued(final Product product) {
    }

    @Override
    public void onInstallStarted(final Product product) {
    }

    @Override
    public void onInstallFinished(final Product product, final MapManagementTask.MapUpdateResult result) {
    }

    @Override
    public void onInstallFailed(final Product product, final MapManagementTask.MapUpdateResult reason) {
    }

    @Override
    public void onInstallBatch(final List<Product> installList) {
        // The install batch ends the install-progress phase.
        if (regionAdded) {
            regionAdded = false;
            updateState();
        }
    }

    @Override
    public void onInstallProgress(final Product product, final int progress) {
        // The first install progress tick marks a region as being added.
        if (!regionAdded) {
            regionAdded = true;
            updateState();
        }
    }

    @Override
    public void onInstallCancelled(final Product product) {
    }

    // Map Update Listener methods
    @Override
    public void onUpdateStarted(final Product product) {
    }

    @Override
    public void onUpdateFinished(final Product product, final MapManagementTask.MapUpdateResult result) {
    }

    @Override
    public void onUpdateCancelled(final Product product) {
    }

    @Override
    public void onUpdateInstalled(final Product product, final MapManagementTask.MapUpdateResult result) {
    }

    @Override
    public void onUpdateListFound(final List<Product> updateList) {
        // A found update list ends the update-progress phase.
        if (regionRemoving) {
            regionRemoving = false;
            updateState();
        }
    }

    @Override
    public void onUpdateProgress(final Product product, final int progress) {
        // The first update progress tick raises the flag; later ticks do nothing.
        if (!regionRemoving) {
            regionRemoving = true;
            updateState();
        }
    }

    // Map state change listener

    @Override
    public void onState(final MapManagementTask.MapOperationState state) {
        // Any state other than FINISHED, null included, counts as loading; updateState runs every
        // time but notifies only on change.
        regionLoading = state != MapManagementTask.MapOperationState.FINISHED;
        updateState();
    }

    @Override
    public void onDownloadPaused(final Product product) {
        // A paused download is only forwarded to MapNotifier and leaves every flag as it is.
        MapNotifier.notifyMapSelected(this, product);
    }
}
