/*
 * Drives a circular progress widget for a map download and reacts to install events from the map
 * management task. attach registers this presenter as an install listener, removes on its first
 * run every region in mapRegions whose state is not DOWNLOADED, and wires a cancel button when
 * cancelling is allowed. release undoes the registration. Per-region callbacks go to ItemNotifier
 * or updateProgress; a batch callback posts a runnable that installs mapRegions, completes the
 * progress and schedules the screen's dismissal, while a failure resumes detection and closes the
 * screen.
 */
package app.maps.ui;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapviewkit.NavCircularProgressView;
import com.obsatro.navui.mapviewkit.NavCircularProgressView.CircularProgressProperty;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask.MapUpdateResult;

import app.core.MscContext;
import app.core.TaskContext;
import app.map.update.ItemNotifier;
import app.map.update.Product;
import app.map.update.UpdateInfo;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Presenter which handles the progress of downloading maps
 */
public final class MapDownloadProgressPresenter extends MapProgressPresenter implements MapManagementTask.MapInstallListener {

    /**
     * Screen closed when an install fails and scheduled for dismissal once a batch has been
     * installed.
     */
    public final MapProgressScreen progressScreen;

    /**
     * Limits the removal pass in attach to the first attach; later attaches skip it.
     */
    public boolean regionsLoaded;
    /**
     * When true, attach adds the cancel button in its disabled state.
     */
    public boolean downloadCancelled;

    /**
     * Constructor.
     *
     * @param mapAppContext the map app context
     * @param sigMapProgressScreen  the progress screen
     */
    public MapDownloadProgressPresenter(final MapAppContext mapAppContext, final MapProgressScreen sigMapProgressScreen) {
        super(mapAppContext);
        this.progressScreen = sigMapProgressScreen;
    }

    /**
     * Attaches to the task context and removes the regions that are not downloaded
     */
    @Override
    public void attach(TaskContext taskContext) {
        super.attach(taskContext);

        // With no task, no listener is registered and none of the install callbacks below reach
        // this presenter.
        if (this.mapManagementTask != null) {
            this.mapManagementTask.addInstallListener(this);
        }

        if (!regionsLoaded) {

            List<Product> regions = mapRegions;
            if (regions != null) {
                // collectionSizeOrDefault returns the list's size for a Collection, so 3 regions
                // presize to 3; 10 is only the fallback.
                ArrayList<UpdateInfo> updateInfos = new ArrayList<UpdateInfo>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(regions, 10));
                for (Product product : regions) {
                    updateInfos.add(product.getUpdateInfo());
                }

                ArrayList<UpdateInfo> toDelete = new ArrayList<UpdateInfo>();

                for (UpdateInfo region : updateInfos) {
                    // Every state other than DOWNLOADED marks the region for removal, e.g. of
                    // [DOWNLOADED, other, DOWNLOADED] only the second goes.
                    if (region.getState() != UpdateInfo.UpdateState.DOWNLOADED) {
                        toDelete.add(region);
                    }
                }
                MapManagementTask manager = this.mapManagementTask;
                // Without a task the list is built but never passed on.
                if (null != manager) {
                    manager.removeMaps(toDelete);
                }
            }
            // Set even when mapRegions is null or no task exists, so the pass is not retried on a
            // later attach.
            regionsLoaded = true;
        }

        if (allowCancel) {
            // The cancel button is filled only if progressModel is already set, as initModel does.
            Model<CircularProgressProperty> pModel = progressModel;
            if (pModel != null) {
                pModel.putStringResource(CircularProgressProperty.BUTTON_TEXT,
                                         R.string.navui_maps_progress_button_cancel);
                pModel.addModelCallback(CircularProgressProperty.BUTTON_CLICK_LISTENER,
                                        new CancelUpdateClickListener(pModel, this)
                );
                // Enabled is the inverse of downloadCancelled, so re-attaching after a cancel
                // keeps the button disabled.
                pModel.putBoolean(CircularProgressProperty.ENABLE_BUTTON, !downloadCancelled);
            }
        }

    }

    @Override
    public void initModel(Context context, Model<CircularProgressProperty> model) {
        // Stored so attach can later add the cancel button to this same model.
        this.context = context;
        progressModel = model;

        // Every init restarts the bar at 0.
        model.putInt(NavCircularProgressView.CircularProgressProperty.PROGRESS_VALUE, 0);
        Model<CircularProgressProperty> pModel = progressModel;
        if (pModel != null) {
            pModel.putObject(CircularProgressProperty.ICON, resolveDrawable(R.attr.navui_map_download));
            pModel.putStringResource(CircularProgressProperty.MESSAGE, R.string.navui_maps_progress_message_download);
        }
    }

    @Override
    public void release() {

        // Mirrors the registration in attach and runs before super.release.
        if (this.mapManagementTask != null) {
            this.mapManagementTask.removeInstallListener(this);
        }

        super.release();
    }

    /**
     * Posted from onInstallBatch; steps run in order: install, mark complete, then schedule
     * dismissal.
     */
    private class RegionsLoadedRunnable implements Runnable {

        private final List<Product> regions;
        private final MapDownloadProgressPresenter presenter;

        public RegionsLoadedRunnable(List<Product> regions, MapDownloadProgressPresenter presenter) {
            this.regions = regions;
            this.presenter = presenter;
        }

        @Override
        public void run() {
            MapProgressPresenter e = presenter;
            // The presenter's allowCancel is passed on with the captured regions.
            e.mapAppContext.installRegions(regions, e.allowCancel);
            presenter.setProgressComplete();
            presenter.progressScreen.scheduleDismiss();
        }

    }


    @Override
    public void onInstallStarted(final Product region) {
        ItemNotifier.notifyItemRemoved(this, region);
    }

    @Override
    public void onInstallQueued(Product mapRegion) {
        onMapProcessed(mapRegion);
    }

    @Override
    public void onInstallBatch(final List<Product> regions) {
        if (DebugFlags.DEBUG_BATCH) {
            MscContext taskKit = mapManagementTask;
            if (taskKit != null) {
                taskKit.getMscTagName();
            }
            String message = "onAllQueuedDownloadsCompleted(" + regions + ")";
        }

        // The runnable captures the current list; with mapRegions null nothing is posted and this
        // path never dismisses the screen.
        List<Product> r = this.mapRegions;
        if (r != null) {
            postThrottled(new RegionsLoadedRunnable(r, this));
        }
    }

    @Override
    public void onInstallProgress(final Product region, final int progressPercentage) {
        updateProgress(progressPercentage, false);
    }

    @Override
    public void onInstallCancelled(Product mapRegion) {
        ItemNotifier.notifyItemDeselected(this, mapRegion);
    }

    @Override
    public void onInstallFinished(final Product region, final MapUpdateResult err) {
        ItemNotifier.notifyItemStateChanged(this, region, err);
    }

    @Override
    public void onInstallFailed(Product region, MapUpdateResult e) {
        // Detection is resumed before the screen closes.
        mapAppContext.resumeDetection();
        progressScreen.close();
    }

}
