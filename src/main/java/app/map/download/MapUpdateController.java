/*
 * Decides whether a map update is required and reports that state to registered
 * StateChangeListener objects. Product lists from UpdateStatusObservable recompute updateRequired
 * and updateInProgress, uninstall results clear updateRequired, and refresh events from the
 * BrareMex task re-publish. Each of these paths ends in notifyListeners, which evaluates
 * currentRequirement against both flags and the live state of the BrareMex and update-regions
 * tasks. Every registration and task made in the constructor is tracked in actions so that execute
 * can release them.
 */
package app.map.download;

import com.obsatro.navui.mapkit.BrareMexTask;
import com.obsatro.navui.mapkit.UpdateRegionsTask;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.braremex.ext.BrareMexListenerUtils;
import app.core.MscContext;
import app.core.TaskContext;
import app.map.update.Product;
import app.map.update.UpdateInfo;
import app.map.badge.UpdateStatusObservable;
import app.util.Action;
import app.util.CompositeReleasable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MapUpdateController implements Action {

    /**
     * Set from the latest product list, true when any product is installed, and cleared by any
     * uninstall result.
     */
    public boolean updateRequired;

    /**
     * True when the latest product list has a product whose update state is in
     * UpdateStateSets.ACTIVE_STATES.
     */
    public boolean updateInProgress;

    public final MapManagementTask mapManagementTask;

    public final Function1<List<? extends Product>, Unit> regionsListener;

    public final UpdateRegionsTask updateRegionsTask;

    public final CompositeReleasable actions = new CompositeReleasable();

    public final BrareMexTask brareMexTask;

    /**
     * Receivers of the requirement state; cleared on release by the RegistrationAction tracked in
     * the constructor.
     */
    public final List<MapRegionTaskListeners.StateChangeListener> listeners;

    public final BrareMexCallback brareMexCallback;

    /**
     * Throws if any argument is null. regionsListener and brareMexCallback are created before the
     * release actions that read them are tracked. brareMexTask and updateRegionsTask are assigned
     * last, and currentRequirement reads both, so a requirement notification needs the constructor
     * to have finished.
     */
    public MapUpdateController(MapManagementTask mapManagementTask,
                               TaskContext taskKit,
                               UpdateStatusObservable updateStatusObservable) {
        super();
        this.mapManagementTask = mapManagementTask;

        Intrinsics.checkNotNullParameter(mapManagementTask, "mapManagementTask");
        Intrinsics.checkNotNullParameter(taskKit, "taskKit");
        Intrinsics.checkNotNullParameter(updateStatusObservable, "updateStatusObservable");

        List<MapRegionTaskListeners.StateChangeListener> stateChangeListeners = new ArrayList<>();
        // Kind 0 clears this list on release, dropping every listener added through the public
        // field.
        actions.track(new RegistrationAction(0, stateChangeListeners));
        listeners = stateChangeListeners;
        this.regionsListener = new UpdateStatusHandler();

        this.brareMexCallback = new BrareMexCallback();

        Function1<List<? extends Product>, Unit> updateStatusListener = regionsListener;
        Intrinsics.checkNotNullParameter(updateStatusListener, "listener");
        updateStatusObservable.listeners.add(updateStatusListener);
        // Kind 0 removes regionsListener, read from this controller at release time, from the
        // observable's listener collection.
        actions.track(new TaskRemovalAction(0, this, updateStatusObservable));

        MapManagementTask.MapUninstallListener uninstallListener = new MapManagementTask.MapUninstallListener() {
            @Override
            public final void onResult(MapManagementTask.MapUpdateResult result) {
                MapUpdateController controller = MapUpdateController.this;
                // Any uninstall result clears the requirement flag, whatever the result holds, and
                // publishes the new state at once.
                controller.updateRequired = false;
                notifyListeners(controller);
            }
        };
        mapManagementTask.addUninstallListener(uninstallListener);
        // Kind 1 takes the uninstall listener first and this controller second.
        actions.track(new TaskRemovalAction(1, uninstallListener, this));

        this.brareMexTask = registerTasks(taskKit, brareMexCallback);

        this.updateRegionsTask = registerTasks2(taskKit);
    }

    @Override
    public void execute() {
        this.actions.execute();
    }

    /**
     * Creates the BrareMex task from taskKit, tracks it for release and attaches brareMexCallback;
     * the cast throws ClassCastException if newTask returns another type.
     */
    private BrareMexTask registerTasks(TaskContext taskKit,
                                     final BrareMexCallback brareMexCallback) {
        MscContext brareMexTaskContext = taskKit.newTask(BrareMexTask.class);
        Intrinsics.checkNotNullExpressionValue(brareMexTaskContext, "taskKit.newTask(BrareMexTask::class.java)");
        CompositeReleasable compositeReleasable = actions;
        compositeReleasable.track(brareMexTaskContext);
        BrareMexTask brareMexTask = (BrareMexTask) brareMexTaskContext;
        brareMexTask.addListener(brareMexCallback);
        // The removal action reads brareMexTask from the controller when it runs, by which time
        // the constructor has stored the returned task in that field.
        actions.track(new RegistrationAction(1, this));
        return brareMexTask;
    }

    private UpdateRegionsTask registerTasks2(TaskContext taskKit) {
        MscContext updateRegionsTaskContext = taskKit.newTask(UpdateRegionsTask.class);
        Intrinsics.checkNotNullExpressionValue(updateRegionsTaskContext, "taskKit.newTask(UpdateRegionsTask::class.java)");
        actions.track(updateRegionsTaskContext);
        return (UpdateRegionsTask) updateRegionsTaskContext;
    }

    /**
     * The state is computed once and the same value goes to each listener in list order; with no
     * listeners nothing is sent.
     */
    public static final void notifyListeners(MapUpdateController callback) {
        MapRegionTaskListeners.RequirementState requirementState = callback.currentRequirement();
        for (MapRegionTaskListeners.StateChangeListener stateChangeListener : callback.listeners) {
            stateChangeListener.onStateChanged(requirementState);
        }
    }

    /**
     * Example: updateRequired true, updateInProgress false, the BrareMex task updating and the
     * regions task downloading gives NOT_REQUIRED; once downloading stops, the same inputs give
     * REQUIRED.
     */
    public final MapRegionTaskListeners.RequirementState currentRequirement() {
        // Required only when an update is needed, none is in progress, the BrareMex task is
        // updating, and no region download is running.
        MapRegionTaskListeners.RequirementState requirement = updateRequired && !updateInProgress && brareMexTask.isUpdating() && !updateRegionsTask.isDownloading() ? MapRegionTaskListeners.RequirementState.REQUIRED : MapRegionTaskListeners.RequirementState.NOT_REQUIRED;
        return requirement;
    }

    /**
     * Recomputes both update flags from the reported products and notifies the listeners.
     */
    private final class UpdateStatusHandler extends Lambda<Unit>
            implements Function1<List<? extends Product>, Unit> {

        /**
         * Arity 1 for the Lambda base.
         */
        UpdateStatusHandler() {
            super(1);
        }

        @Override
        public Unit invoke(List<? extends Product> productList) {
            List<? extends Product> products = (List<? extends Product>) productList;
            boolean anyInstalled = false;
            // A null list leaves both scans false, so both flags are cleared.
            if (products != null) {
                for (Product product : products) {
                    if (product.isInstalled()) {
                        anyInstalled = true;
                        break;
                    }
                }
            }
            // Each scan stops at its first match. For products [P1 not installed, state
            // DOWNLOADING; P2 installed], updateRequired and updateInProgress both become true, so
            // currentRequirement gives NOT_REQUIRED.
            updateRequired = anyInstalled;

            boolean anyActive = false;
            if (products != null) {
                for (Product product : products) {
                    UpdateInfo updateInfo = product.getUpdateInfo();
                    // Throws if a product has no update info.
                    Intrinsics.checkNotNullExpressionValue(updateInfo, "it.mapUpdateInfo");
                    if (UpdateStateSets.ACTIVE_STATES.contains(updateInfo.getState())) {
                        anyActive = true;
                        break;
                    }
                }
            }
            updateInProgress = anyActive;
            // Listeners are notified after every product list, whether or not either flag changed.
            notifyListeners(MapUpdateController.this);
            return Unit.INSTANCE;
        }
    }

    /**
     * Only onRegionsRefreshed re-evaluates and publishes the requirement; each other callback
     * hands its event to a BrareMexListenerUtils helper.
     */
    public final class BrareMexCallback implements BrareMexTask.Listener {

        @Override
        public void onRegionCancelled(BrareMexTask.Region region) {
            BrareMexListenerUtils.notifyUpdateStarted(this, region);
        }

        @Override
        public void onRegionFailed(BrareMexTask.Region region) {
            BrareMexListenerUtils.notifyUpdateCancelled(this, region);
        }

        @Override
        public void onRegionDeleted(BrareMexTask.Region region) {
            BrareMexListenerUtils.notifyUpdateCompleted(this, region);
        }

        @Override
        public void onRegionInstalled(BrareMexTask.Region region) {
            BrareMexListenerUtils.notifyUpdateFailed(this, region);
        }

        @Override
        public void onRegionUpdated(BrareMexTask.Region region) {
            BrareMexListenerUtils.notifyUpdateProgress(this, region);
        }

        @Override
        public void onRegionsRefreshed() {
            notifyListeners(MapUpdateController.this);
        }

        @Override
        public void onScopeChanged(BrareMexTask.RegionScope scope) {
            BrareMexListenerUtils.notifyStrategyChanged(this, scope);
        }
    }
}
