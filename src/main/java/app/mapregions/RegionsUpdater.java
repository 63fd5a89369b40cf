/*
 * Registers for download and install events on the map management task and turns them into
 * results. The first download start reports STARTED. Once the regions task stops downloading, the
 * updater releases its tasks and reports COMPLETED if any download was added, or an error
 * otherwise. The started flag gates every decision, so events before the first download start or
 * failure are ignored.
 */
package app.mapregions;

import com.obsatro.navui.mapkit.UpdateRegionsTask;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.TaskContext;
import app.data.Result2;
import app.map.update.MapNotifier;
import app.map.update.Product;
import app.util.Action;
import app.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@link RegionsUpdater} follows regions installation from the start of the download
 * until download and installation complete and reports the result to its callback.
 */
public class RegionsUpdater implements MapManagementTask.MapInstallListener, MapManagementTask.MapDownloadListener {

    public enum UpdateState {
        STARTED,
        COMPLETED
    }

    /**
     * Declares no methods; the updater casts its callback to UpdateResultCallback to deliver
     * results, so the callback passed in must be one.
     */
    public interface UpdateCallback {
    }

    /**
     * Products queued for install after the first download start; onInstallBatch treats an empty
     * list as a failed download.
     */
    public final List<Product> downloadedRegions = new ArrayList<>();
    public final RegionsUpdater.UpdateCallback callback;
    /**
     * Set by the first download start or failure and never cleared, so STARTED is reported at most
     * once per updater.
     */
    public boolean started;
    public boolean hasRegions;
    public MapManagementTask mapManagementTask;
    public UpdateRegionsTask regionsTask;

    public RegionsUpdater(TaskContext taskContext, RegionsUpdater.UpdateCallback callback) {
        // Rejects a context that is not active, because both services below are fetched from it at
        // once.
        Preconditions.checkArgument(taskContext.isActive(), "TaskContext must be ready");
        this.callback = callback;
        this.regionsTask = taskContext.getService(UpdateRegionsTask.class);
        this.mapManagementTask = taskContext.getService(MapManagementTask.class);
        this.mapManagementTask.addDownloadListener(this);
        this.mapManagementTask.addInstallListener(this);
    }

    @Override
    public void onDownloadStarted(Product product) {
        if (!this.started) {
            ((UpdateResultCallback) this.callback).onResult(Result2.success(UpdateState.STARTED));
        }
        this.started = true;
    }

    @Override
    public void onDownloadFinished(Product product, MapManagementTask.MapUpdateResult mapUpdateResult) {
    }

    @Override
    public void onDownloadProgress(Product product, int progress) {
    }

    @Override
    public void onDownloadPaused(Product product) {
        MapNotifier.notifyMapSelected(this, product);
    }

    @Override
    public void onDownloadFailed(Product product, MapManagementTask.MapUpdateResult mapUpdateResult) {
        // A failed download also counts as a start, without reporting STARTED, so the later
        // completion and failure checks still run.
        this.started = true;
    }

    @Override
    public void onDownloadCancelled(Product product) {
    }

    @Override
    public void onDownloadsChanged(List<Product> added, List<Product> removed, boolean paused) {
        if (this.started) {
            this.hasRegions |= !added.isEmpty();
            if (!this.regionsTask.isDownloading()) {
                // Captured before releaseTasks, which resets hasRegions to false. Example: one
                // added product and then downloading stops gives COMPLETED; no product ever added
                // gives the installation failure.
                boolean hadRegions = this.hasRegions;
                releaseTasks();
                if (hadRegions) {
                    ((UpdateResultCallback) this.callback).onResult(Result2.success(UpdateState.COMPLETED));
                } else {
                    ((UpdateResultCallback) this.callback).onResult(Result2.failure(new Throwable("Regions installation failed")));
                }
            }
        }
    }

    @Override
    public void onInstallStarted(Product product) {
    }

    @Override
    public void onInstallProgress(Product product, int progress) {
    }

    @Override
    public void onInstallFinished(Product product, MapManagementTask.MapUpdateResult mapUpdateResult) {
    }

    @Override
    public void onInstallFailed(Product product, MapManagementTask.MapUpdateResult mapUpdateResult) {
    }

    @Override
    public void onInstallCancelled(Product product) {
    }

    @Override
    public void onInstallQueued(Product product) {
        if (this.started) {
            this.downloadedRegions.add(product);
        }
    }

    @Override
    public void onInstallBatch(List<Product> list) {
        // Fails only when started, no longer downloading and no product was queued for install
        // since the start.
        if (this.started && !this.regionsTask.isDownloading() && this.downloadedRegions.isEmpty()) {
            releaseTasks();
            ((UpdateResultCallback) this.callback).onResult(Result2.failure(new Throwable("Regions download failed")));
        }
    }

    /**
     * Each part is guarded by a null check and cleared afterwards, so a second call, such as
     * disposal after a terminal result, only resets hasRegions again.
     */
    public void releaseTasks() {
        MapManagementTask mapManagementTask = this.mapManagementTask;
        if (mapManagementTask != null) {
            mapManagementTask.removeDownloadListener(this);
            this.mapManagementTask.removeInstallListener(this);
            this.mapManagementTask.release();
            this.mapManagementTask = null;
        }
        Action action = this.regionsTask;
        if (action != null) {
            // Runs the regions task through its Action interface before dropping the reference.
            action.execute();
            this.regionsTask = null;
        }
        this.hasRegions = false;
    }
}
