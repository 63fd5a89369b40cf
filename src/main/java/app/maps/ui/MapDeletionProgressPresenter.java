/*
 * Drives the circular progress screen while maps are uninstalled, listening to update and product
 * events from the map management task. attach registers both listeners and starts the uninstall
 * once; release removes them. onUpdateListFound either shows partial progress and posts a delayed
 * progress step, or fades out at once if there is nothing to do. onUpdateProgress and
 * pendingRegions tell onProductsLoaded that a deletion happened, which then completes the
 * progress, sends a DELETED status and dismisses the screen. Success and cancellation paths close
 * the parent screen through mapAppContext.
 */
package app.maps.ui;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapappkit.NotifyMapStatusChangedScreen.MapStatus;
import com.obsatro.navui.mapviewkit.NavCircularProgressView.CircularProgressProperty;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.TaskContext;
import app.map.update.MapListNotifier;
import app.map.update.Product;
import app.map.update.ProductGroup;
import app.map.update.UpdateNode;
import app.screen.NavUtils;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.util.List;

/**
 * This presenter displays map deletion progress.
 */
public class MapDeletionProgressPresenter extends MapProgressPresenter
        implements MapManagementTask.MapUpdateListener, MapManagementTask.MapProductsListener
{
    public final MapProgressScreen parentScreen;

    /**
     * Set by onUpdateProgress and cleared by onProductsLoaded, so a products load completes the
     * deletion at most once per started uninstall.
     */
    public boolean uninstallStarted;

    /**
     * Products reported by onUpdateListFound. onProductsLoaded fills it from mapRegions when it is
     * null and clears it after sending the status.
     */
    public List<Product> pendingRegions;

    public MapDeletionProgressPresenter(final MapAppContext mapAppContext, final MapProgressScreen screen)
    {
        super(mapAppContext);
        parentScreen = screen;
    }

    @Override
    public void attach(TaskContext taskContext)
    {
        final boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        super.attach(taskContext);

        // Listeners are added on every attach, while the uninstall below is scheduled only on the
        // first attach.
        mapManagementTask.addUpdateListener(this);

        mapManagementTask.addProductsListener(this);

        // progressStarted keeps a re-attach, for example after focus returns, from scheduling the
        // same uninstall again.
        if (!progressStarted) {
            progressStarted = true;
            if (DebugFlags.DEBUG_VERBOSE) {
                mapManagementTask.dumpState();
                NavUtils.joinNames(mapRegions);
            }
            // start map uninstall
            mapManagementTask.scheduleUpdates(mapRegions);
        }
    }

    @Override
    public void initModel(final Context context, final Model<CircularProgressProperty> model)
    {
        this.context = context;
        progressModel = model;
        // Starts at 0; onUpdateListFound raises it to 50 when there is work to do.
        progressModel.putInt(CircularProgressProperty.PROGRESS_VALUE, 0);
        progressModel.putObject(CircularProgressProperty.ICON, resolveDrawable(R.attr.navui_map_delete));
        progressModel.putStringResource(CircularProgressProperty.MESSAGE, R.string.navui_maps_progress_message_delete);
    }

    @Override
    public void onUpdateFinished(Product map, MapManagementTask.MapUpdateResult changeResult)
    {
        if (DebugFlags.DEBUG_VERBOSE) {
            mapManagementTask.dumpState();
            map.getName();
        }
    }

    @Override
    public void onUpdateInstalled(Product map, MapManagementTask.MapUpdateResult installResult)
    {
        if (DebugFlags.DEBUG_VERBOSE) {
            mapManagementTask.dumpState();
            String message = "onMapChangeProgressFailed(" + map.getName() + "," + installResult + ")";
        }

        // Detection is resumed before the screen closes, the same order used for the install
        // presenter's finish and cancel paths.
        mapAppContext.resumeDetection();
        parentScreen.close();
    }

    @Override
    public void release()
    {
        final boolean debugLogging = DebugFlags.DEBUG_LOGGING;

        // The screen releases it each time its focus leaves (onDetach); only the first release
        // holds the task, as in the install's presenter.
        if (mapManagementTask != null) {
            mapManagementTask.removeUpdateListener(this);

            mapManagementTask.removeProductsListener(this);
            super.release();
        }
    }

    @Override
    public void onProductsLoaded(final List<Product> uninstalledMaps, final List<Product> failed,
            final List<ProductGroup> uninstalledProductGroups, final UpdateNode item)
    {
        if (ActionStats.loggingEnabled)
        {
            ActionStats.recordEvent(AnalyticsEvent.INSTALLED_MAPS_RETRIEVED);
        }
        // Runs only when a deletion is known to be under way, either because products were listed
        // or because progress was reported; any other products load is ignored.
        if (!NavUtils.isEmptyCollection(pendingRegions) || uninstallStarted) {
            uninstallStarted = false;
            // The delayed progress step posted by onUpdateListFound is removed so it cannot run
            // after completion.
            handler.removeCallbacks(progressRunnable);
            setProgressComplete();
            mapAppContext.refresh();
            if (pendingRegions == null) {
                pendingRegions = mapRegions;
            }
            // The status screen shows the deletion; the progress screen under it ends, as the
            // install's does.
            sendStatusIntent(MapStatus.DELETED);
            parentScreen.scheduleDismiss();
            // Cleared after the status is sent so a later products load does not repeat it.
            pendingRegions = null;
        }
    }

    @Override
    public void onUpdateStarted(Product map)
    {
        if (DebugFlags.DEBUG_VERBOSE) {
            mapManagementTask.dumpState();
            map.getName();
        }

        // Each product that starts counts as processed in the base presenter.
        onMapProcessed(map);
    }

    @Override
    public void onUpdateProgress(final Product map, final int progress)
    {
        uninstallStarted = true;
        if (DebugFlags.DEBUG_VERBOSE) {
            mapManagementTask.dumpState();
            map.getName();
        }
        // true marks this as uninstall progress; the install presenter passes false.
        updateProgress(progress, true);

        if (ActionStats.loggingEnabled)
        {
            ActionStats.recordEvent(AnalyticsEvent.MAP_UPDATES_UNINSTALL_PROGRESS);
        }
    }

    @Override
    public void onUpdateCancelled(Product map)
    {
        if (DebugFlags.DEBUG_VERBOSE) {
            mapManagementTask.dumpState();
            map.getName();
        }
    }

    @Override
    public void onUpdateListFound(final List<Product> updateList)
    {
        if (DebugFlags.DEBUG_VERBOSE) {
            NavUtils.joinNames(updateList);
            mapManagementTask.dumpState();
        }
        // Stored even when empty; an empty or null list is then treated as no pending work by
        // onProductsLoaded.
        pendingRegions = updateList;

        if (!NavUtils.isEmptyCollection(updateList)) {
            // For example, with two products listed the view jumps to 50, and one second later
            // progressRunnable runs.
            progressModel.putInt(CircularProgressProperty.PROGRESS_VALUE, 50);

            handler.postDelayed(progressRunnable, 1000L);
        }
        else {
            setProgressComplete();
            // Fade out the progress view of the parent screen.
            final Model<CircularProgressProperty> screenModel = parentScreen.model3;
            // The end listener is registered before the animation is started, so the callback is
            // already in place when it finishes.
            screenModel.addModelCallback(CircularProgressProperty.FADE_OUT_ANIMATION_ENDED_LISTENER, new FadeOutEndedListener(parentScreen));
            screenModel.putBoolean(CircularProgressProperty.FADE_OUT_ANIMATION_START, true);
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
