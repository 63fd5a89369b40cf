/*
 * The constructor takes three tasks from the app's task context and builds the update-status
 * observable and the region download manager on top of them. It registers a MapRegionInstaller to
 * listen for installs and tracks a MapTaskAction for later release. It also runs a
 * RegionRemovalCallback once. execute reverses this: it detaches and releases the users of the
 * tasks first, then the tasks themselves.
 */
package app.maps.ui;

import com.obsatro.navui.mapkit.UpdateRegionsTask;
import com.obsatro.navui.taskkit.mapinfo.MapInfoQueryTask;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.TaskContext;
import app.map.badge.UpdateStatusObservable;
import app.map.download.MapRegionTaskListeners;
import app.map.download.RegionDownloadManager;
import app.mapregion.handler.RegionUpdateHandler;
import app.mapregion.selector.RegionFilter;
import app.screens.AppContext;
import app.util.Action;
import app.util.CompositeReleasable;

/**
 * Owns the state shared by the map management screens while the task context is connected: the
 * region download model, the region selection and the listener that reports corrupt regions.
 * MapAppContext creates it on success and runs execute to release it.
 */
public class MapManagementPresenter implements Action {
    public final MapAppContext mapContext;
    public final MapManagementTask mapManagementTask;
    public final UpdateRegionsTask updateRegionsTask;
    public final MapInfoQueryTask mapInfoQueryTask;
    public final UpdateStatusObservable updateStatus;
    public final MapRegionTaskListeners mapManagementModel;
    public final RegionSelection settingsState = new RegionSelection();
    /**
     * The same installer object is also stored in taskListener, typed there as an update listener.
     */
    public MapRegionInstaller mapListener;
    public MapManagementTask.MapUpdateListener taskListener;
    /**
     * Collects releasables created here; they are all run by execute.
     */
    public final CompositeReleasable disposables = new CompositeReleasable();

    public MapManagementPresenter(final AppContext appContext, final MapAppContext mapContext,
            final RegionFilter regionFilter, final RegionUpdateHandler updateHandler) {
        this.mapContext = mapContext;
        // Each task obtained here from the task context is released once in execute.
        final TaskContext taskContext = appContext.getStorage();
        mapManagementTask = taskContext.getTask(MapManagementTask.class);
        updateRegionsTask = taskContext.getTask(UpdateRegionsTask.class);
        mapInfoQueryTask = taskContext.getTask(MapInfoQueryTask.class);
        // Built before the download manager, because the manager takes it as an argument.
        updateStatus = new UpdateStatusObservable(mapManagementTask);
        mapManagementModel = new RegionDownloadManager(mapManagementTask, updateRegionsTask,
                taskContext, appContext.getSystemPort().getSettings("com.obsatro.navui.settings"),
                mapInfoQueryTask, updateStatus, regionFilter, updateHandler);

        // The installer needs the map context to dispatch the corrupt-region screen intent.
        mapListener = new MapRegionInstaller(mapContext);
        taskListener = mapListener;
        mapManagementTask.addInstallListener(mapListener);
        disposables.track(new MapTaskAction(this, mapManagementTask));
        // Run once at construction and not tracked in disposables.
        new RegionRemovalCallback(this, mapManagementTask).execute();
    }

    /**
     * Detaches the listeners and releases the model and the tasks.
     */
    @Override
    public void execute() {
        // Listeners, disposables and the model that use the tasks are torn down before any task is
        // released.
        mapManagementTask.removeInstallListener(mapListener);
        disposables.execute();
        mapManagementModel.execute();
        updateStatus.execute();
        // The tasks are released in reverse of the order in which they were obtained.
        mapInfoQueryTask.release();
        updateRegionsTask.release();
        mapManagementTask.release();
    }
}
