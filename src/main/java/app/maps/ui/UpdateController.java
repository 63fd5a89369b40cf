package app.maps.ui;

import android.content.Intent;

import com.obsatro.navui.mapappkit.UpdateRegionsScreen;
import com.obsatro.navui.mapkit.BrareMexTask;
import com.obsatro.navui.mapkit.UpdateRegionsTask;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.context.AppContext;
import app.reporting.ScreenHost;
import app.dialog.Dialog;
import app.core.MscContext;
import app.util.Action;

/** 
 * Owns the map tasks and the throttled actions that prompt the user about map updates.
 */
public final class UpdateController implements Action {

    /** 
     * Opens the apply-update screen when the current map region has pending updates.
     */
    public final ThrottledAction promptThrottle;

    /** Shows the map-updated notification unless the update regions screen is visible. */
    public final ThrottledAction updatePromptThrottle;

    /**
     * Opens the apply-update screen once no regions remain queued for update.
     */
    public final ThrottledAction regionsThrottle;

    /**
     * Cancels the pending prompt and opens the update regions screen. 
     */
    public final Dialog.DismissListener promptListener;

    /** The IQ maps task. */
    public final BrareMexTask brareMexTask;

    /** The update regions task. */
    public final UpdateRegionsTask updateRegionsTask;

    /** The map management task. */
    public final MapManagementTask mapManagementTask;

    /** A pending dialog. */
    public Dialog pendingPrompt;

    /**
     * Context used to create the tasks and find the current screen.
     */
    public final AppContext appContext;

    public final MapAppContext mapAppContext;

    /** Create the tasks, the prompt listener and the throttled actions. */
    public UpdateController(AppContext appContext, 
            MapAppContext mapAppContext) {

        super();

        this.appContext = appContext;
        this.mapAppContext = mapAppContext;
        MscContext brareMexTaskRef;
        // Each task is created once here and released together in execute().
        brareMexTaskRef = appContext.getTaskKit().newTask(BrareMexTask.class);
        brareMexTask = (BrareMexTask) brareMexTaskRef;
        MscContext updateRegionsRef;
        updateRegionsRef = appContext.getTaskKit().newTask(UpdateRegionsTask.class);
        updateRegionsTask = (UpdateRegionsTask) updateRegionsRef;

        MscContext mapManagementRef; 
        mapManagementRef = appContext.getTaskKit().newTask(MapManagementTask.class);
        mapManagementTask = (MapManagementTask) mapManagementRef;

        // Dismissing the prompt cancels any pending dialog, clears the field, then opens the
        // update regions screen.
        promptListener = new Dialog.DismissListener() {
            @Override
            public final void onDismiss(Dialog dialog) {
                final Dialog pending = pendingPrompt;

                if (pending != null) {
                    pending.cancel();

                    pendingPrompt = null;
                }

                final Intent intent;
                intent = new Intent(UpdateRegionsScreen.class.getSimpleName());
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                UpdateController.this.mapAppContext.dispatchIntent(intent);
            }
        };

        // The kind numbers must match the branches in UpdateTimerAction. Each throttle runs at
        // most once until its run finishes.
        regionsThrottle = new ThrottledAction(new UpdateTimerAction(2, this));
        updatePromptThrottle = new ThrottledAction(new UpdateTimerAction(1, this));
        promptThrottle = new ThrottledAction(new UpdateTimerAction(0, this));

    }

    /**
     * Checks the screen currently on top of the host, not the back stack.
     */
    public static final boolean isUpdateScreenShown(UpdateController controller) {
        ScreenHost screenHost = controller.appContext.getSystemPort().getComponent(ScreenHost.class);
        return screenHost.getCurrentScreen() instanceof UpdateRegionsScreen;
    }

    /**
     * Releases all three tasks. Listeners and throttles are left as they are.
     */
    @Override
    public void execute() {
        brareMexTask.release();
        updateRegionsTask.release();
        mapManagementTask.release();
    }
}
