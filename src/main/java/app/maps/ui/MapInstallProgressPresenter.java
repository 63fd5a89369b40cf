/*
 * Drives the circular progress screen while maps are installed or updated, listening to download
 * and product events from the map management task. On the first attach it passes the UpdateInfo of
 * each requested product to cancelMaps and, when cancelling is allowed, wires a cancel button.
 * Completion comes either from onDownloadsChanged or onProductsLoaded; completionHandled makes
 * sure only the first of them shows a result. Cancel, finish and cancelled callbacks resume
 * detection and close the parent screen, while a failure only re-enables the button.
 */
package app.maps.ui;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapviewkit.NavCircularProgressView.CircularProgressProperty;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.TaskContext;
import app.map.update.MapListNotifier;
import app.map.update.MapNotifier;
import app.map.update.Product;
import app.map.update.ProductGroup;
import app.map.update.UpdateInfo;
import app.map.update.UpdateNode;
import app.screen.NavUtils;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;

/**
 * This presenter displays map installation progress.
 */
public class MapInstallProgressPresenter extends MapProgressPresenter
        implements MapManagementTask.MapDownloadListener, MapManagementTask.MapProductsListener
{

    public MapProgressScreen parentScreen;

    /**
     * Set once the result has been shown, so that onDownloadsChanged and onProductsLoaded
     * report completion at most once between them.
     */
    public boolean completionHandled;
    /**
     * Read when products load, to close instead of completing, and when wiring the button, to keep
     * it disabled after a cancel.
     */
    public boolean cancelRequested;

    public MapInstallProgressPresenter(final MapAppContext mapAppContext, final MapProgressScreen parentScreen)
    {
        super(mapAppContext);
        this.parentScreen = parentScreen;
    }

    @Override
    public void attach(TaskContext taskContext)
    {
        final boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        super.attach(taskContext);

        // Without a task no listeners are added, but the progressStarted step below still runs and
        // uses mapManagementTask.
        if (mapManagementTask != null) {
            // Listen to download progress.
            mapManagementTask.addDownloadListener(this);

            mapManagementTask.addProductsListener(this);
        }

        if (!progressStarted) {
            progressStarted = true;

            // One UpdateInfo per requested product, in the same order as mapRegions.
            ArrayList<UpdateInfo> updateInfos = new ArrayList<>(mapRegions.size());
            for (Product map : mapRegions) {
                updateInfos.add(map.getUpdateInfo());
            }
            if (DebugFlags.DEBUG_VERBOSE) {
                mapManagementTask.dumpState();
                NavUtils.joinNames(mapRegions);
            }
            mapManagementTask.cancelMaps(updateInfos);
        }

        // Runs on every attach, so the button's label, listener and enabled state are set again
        // each time. Before initModel runs, progressModel is null and this step is skipped.
        if (allowCancel && progressModel != null) {
            progressModel.putStringResource(CircularProgressProperty.BUTTON_TEXT, R.string.navui_maps_progress_button_cancel);
            progressModel.addModelCallback(CircularProgressProperty.BUTTON_CLICK_LISTENER, new CancelUpdateClickListener2(this));
            progressModel.putBoolean(CircularProgressProperty.ENABLE_BUTTON, !cancelRequested);
        }
    }

    @Override
    public void initModel(final Context context, final Model<CircularProgressProperty> model)
    {
        this.context = context;
        progressModel = model;
        int iconAttr;
        int textId;
        progressModel.putInt(CircularProgressProperty.PROGRESS_VALUE, 0);
        // Choose resources based on whether installation
        // is for a new map or map update.
        final boolean newMap = kotlin.collections.CollectionsKt.any(mapRegions, UnfinishedUpdateFilter.INSTANCE);
        if (newMap) {
            iconAttr = R.attr.navui_map_add;
            textId = R.string.navui_maps_progress_message_install_for_new_map;
        }
        else {
            iconAttr = R.attr.navui_map_download;
            textId = R.string.navui_maps_progress_message_install;
        }
        progressModel.putObject(CircularProgressProperty.ICON, resolveDrawable(iconAttr));
        progressModel.putStringResource(CircularProgressProperty.MESSAGE, textId);
    }

    @Override
    public void release()
    {
        final boolean debugLogging = DebugFlags.DEBUG_LOGGING;

        if (mapManagementTask != null) {
            mapManagementTask.removeDownloadListener(this);

            mapManagementTask.removeProductsListener(this);
        }
        // Unlike the listener removal, the base release runs even when there is no task.
        super.release();
    }

    @Override
    public void onProductsLoaded(final List<Product> changedMaps, final List<Product> failedMaps, final List<ProductGroup> orphanedProductGroups, final UpdateNode root)
    {
        if (DebugFlags.DEBUG_VERBOSE) {
            mapManagementTask.dumpState();
        }
        // A products load after a cancel request closes the screen and skips completion.
        if (cancelRequested) {
            mapAppContext.resumeDetection();
            parentScreen.close();
        }
        else if (changedMaps != null && changedMaps.containsAll(mapRegions) &&
                mapRegions != null && mapRegions.size() == processedCount &&
                !completionHandled)
        {

            completionHandled = true;
            // True if any changed product is installed; it is passed to ShowStatusRunnable.
            final boolean completedSoloInstall = kotlin.collections.CollectionsKt.any(changedMaps, item -> item.isInstalled());
            setProgressComplete();
            postThrottled(new ShowStatusRunnable(this, completedSoloInstall));
        }
    }

    @Override
    public void onDownloadCancelled(Product map)
    {
        if (DebugFlags.DEBUG_VERBOSE) {
            mapManagementTask.dumpState();
            map.getName();
        }

        mapAppContext.resumeDetection();
        parentScreen.close();
    }

    @Override
    public void onDownloadStarted(Product map)
    {
        if (DebugFlags.DEBUG_VERBOSE) {
            mapManagementTask.dumpState();
            map.getName();
        }

        // Each download that starts counts as processed, which feeds the processedCount check in
        // onProductsLoaded.
        onMapProcessed(map);
    }

    @Override
    public void onDownloadFinished(Product map, MapManagementTask.MapUpdateResult changeResult)
    {
        if (DebugFlags.DEBUG_VERBOSE) {
            mapManagementTask.dumpState();
            String message = "onMapChangeProgressFailed(" + map.getName() + "," + changeResult + ")";
        }

        mapAppContext.resumeDetection();
        parentScreen.close();
    }

    @Override
    public void onDownloadFailed(Product map, MapManagementTask.MapUpdateResult changeResult)
    {
        if (DebugFlags.DEBUG_VERBOSE) {
            mapManagementTask.dumpState();
            map.getName();
        }

        // After a failure the button is enabled again so the user can act on it, even if a cancel
        // had disabled it.
        progressModel.putBoolean(CircularProgressProperty.ENABLE_BUTTON, true);
    }

    @Override
    public void onDownloadPaused(Product map)
    {
        // A paused download is reported to MapNotifier as a selected map.
        MapNotifier.notifyMapSelected(this, map);
    }

    @Override
    public void onDownloadsChanged(final List<Product> changedMaps, final List<Product> failedMaps, final boolean completedSoloInstall)
    {
        if (DebugFlags.DEBUG_VERBOSE) {
            NavUtils.joinNames(changedMaps);
            NavUtils.joinNames(failedMaps);
            mapManagementTask.dumpState();
        }

        // Only the first callback to arrive is handled, whether it is this one or
        // onProductsLoaded.
        if (completionHandled) {
            return;
        }
        completionHandled = true;

        // With nothing changed and nothing failed there is no status to show, so the progress view
        // fades out instead. The end listener is registered before the animation starts.
        if (NavUtils.isEmptyCollection(changedMaps) && NavUtils.isEmptyCollection(failedMaps)) {
            setProgressComplete();
            // Fade out the progress view of the parent screen.
            final Model<CircularProgressProperty> screenModel = parentScreen.model3;
            screenModel.addModelCallback(CircularProgressProperty.FADE_OUT_ANIMATION_ENDED_LISTENER, new FadeOutEndedListener(parentScreen));
            screenModel.putBoolean(CircularProgressProperty.FADE_OUT_ANIMATION_START, true);
        }
        else {
            setProgressComplete();
            // Any changed or failed product leads to the status screen, using the solo-install
            // flag from the caller.
            postThrottled(new ShowStatusRunnable(this, completedSoloInstall));
        }
    }

    @Override
    public void onDownloadProgress(Product map, int installProgress)
    {
        // false marks this as install progress; the deletion presenter passes true.
        updateProgress(installProgress, false);

        if (DebugFlags.DEBUG_VERBOSE) {
            mapManagementTask.dumpState();
            map.getName();
        }

        if (ActionStats.loggingEnabled)
        {
            ActionStats.recordEvent(AnalyticsEvent.MAP_UPDATES_INSTALL_PROGRESS);
        }
    }

    @Override
    public boolean shouldConsumeBack(TaskContext.MapState mapState)
    {
        // Back is always consumed while this presenter is shown, whatever the map state.
        return true;
    }

    @Override
    public void onProductsChanged(List first, List second)
    {
        MapListNotifier.notifyMapListChanged(this, first, second);
    }
}
