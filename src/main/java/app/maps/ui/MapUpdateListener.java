package app.maps.ui;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.context.AppContext;

/**
 * Handles the result of applying pending map updates, retrying once after a failure.
 */
public class MapUpdateListener implements MapManagementTask.MapUninstallListener {

    /** Callback required by these updates. */
    public interface UpdateCallback {}

    /** The application context used to report update errors. */
    public final AppContext appContext;

    /** The map app context. */
    public final MapAppContext mapAppContext;

    /** Task and life-cycle listener callback. */
    public final UpdateCallback host;

    /** Construct the listener. */
    public MapUpdateListener(AppContext appContext, MapAppContext mapAppContext,
            UpdateCallback host) {
        super();
        this.appContext = appContext;
        this.mapAppContext = mapAppContext;
        this.host = host;
    }

    /** Whether the pending updates were applied successfully. */
    public boolean completed;

    /** Whether the flow was cancelled; suppresses error reports and the update prompt. */
    public boolean cancelled;
    
    /** Map management helper. */
    public MapManagementTask mapManagementTask;

    /** Whether the update should be finished as soon as it completes. */
    public boolean restartRequested;

    /** Whether the task has been started previously. */
    public boolean started;

    /** The controller scheduling the update prompt. */
    public UpdateController controller;

    /** 
     * Whether a failed result may still be retried once.
     */
    public boolean retryAllowed = true;

    /**
     * Finish the update: ends the map management session, refreshes the host and, unless cancelled,
     * schedules the update prompt.
     */
    public final void finishUpdate() {
        mapAppContext.managementState.execute();
        ((ResultHandlerAdapter) host).target.refresh();
        if (!cancelled) {
            UpdateController controller = this.controller;

            if (controller != null) {
                controller.updatePromptThrottle.schedule(new OnIdleReference2(controller.brareMexTask));
            }
        }
    }

    /**
     * A success or "nothing pending" marks the flow completed. Finishing happens here only when
     * restartRequested is already set.
     */
    @Override
    public void onResult(MapManagementTask.MapUpdateResult pendingUpdatesResult) {
        if (pendingUpdatesResult == MapManagementTask.MapUpdateResult.SUCCESS ||
            pendingUpdatesResult == MapManagementTask.MapUpdateResult.NO_PENDING_MAP_UPDATES) {

            // When not requested yet, UpdateTaskListener.onEnter finishes the update later, seeing
            // completed set.
            if (restartRequested) {
                finishUpdate();
            }

            completed = true;
        } else if (retryAllowed && pendingUpdatesResult != MapManagementTask.MapUpdateResult.REGION_LEFT_DIRTY) {

            mapAppContext.managementState.execute();
            // Cleared before cancelAll, so a failure result it triggers is reported and not
            // retried again.
            retryAllowed = false;
            mapManagementTask.cancelAll();
        } else {
            ((ResultHandlerAdapter) host).target.refresh();
            // A cancelled flow still refreshes but shows no error.
            if (!cancelled) {

                // Report the failure to the user.

                MapManagementUtils.showMapUpdateError(appContext, pendingUpdatesResult);
            }
        }
    }
}
