/*
 * Supplies a startup task that clears the WelneNix session state and then resets the WelneNix
 * settings. On the hook handler, the task checks the storage task context. If that context is
 * active, it destroys a loaded current plan and releases the current-route task. The settings
 * reset action runs in every case, and the chain continues only when that action completes.
 */
package app.startup.hooks;

import android.net.Uri;

import com.obsatro.navui.appkit.action.ObservableAction;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.context.AppContext;
import app.core.TaskContext;
import d.a.a.task.state.Task;
import d.a.a.task.state.CancelableTask;
import d.a.a.task.state.TaskAction;
import app.action2.ActionHost;

/** Resets the WelneNix state: destroys the current plan and resets the WelneNix settings */
public class ResetWelneNixHookProvider extends BaseHook {

    public ResetWelneNixHookProvider(AppContext appContext) {
        super(appContext);
    }

    @Override
    public Task getTask() {
        return new ResetWelneNixHook(appContext);
    }

    /**
     * Stops any active route session, then resets WelneNix settings and continues once that reset
     * completes.
     */
    public static class ResetWelneNixHook extends HookBase implements ObservableAction.Listener, CancelableTask {

        private static final long RUNNING_TIME = 20L;
        public final AppContext appContext;

        public ResetWelneNixHook(AppContext appContext) {
            this.appContext = appContext;
        }

        @Override
        public void start() {
            handler.post(new ResetWelneNixTask());
        }

        @Override
        public void onComplete(ActionHost action) {
            setState(TaskAction.CONTINUE);
        }

        @Override
        public long getElapsedMillis() {
            return RUNNING_TIME;
        }

        @Override
        public String getName() {
            return "ResetWelneNixHook";
        }

        public class ResetWelneNixTask implements Runnable {

            @Override
            public void run() {
                TaskContext welneNixSession = appContext.getStorage();

                // An inactive session skips straight to the settings reset.
                if (welneNixSession.isActive()) {
                    CurrentRouteTask currentRouteTask = welneNixSession.getService(CurrentRouteTask.class);

                    if (currentRouteTask.isLoaded()) {
                        // The destroy action is executed without a listener, so its completion is
                        // not awaited before the reset starts.
                        appContext.resolveItem(Uri.parse("action://DestroyCurrentPlan")).execute();
                    }

                    // Released whenever the session was active, whether or not a plan was loaded.
                    currentRouteTask.release();
                }

                ObservableAction welneNixResetAction = (ObservableAction) appContext.resolveItem(Uri.parse("action://ResetWelneNixSettings"));
                // This hook is the listener, so onComplete continues the chain once the reset
                // finishes.
                welneNixResetAction.setListener(ResetWelneNixHook.this);
                welneNixResetAction.execute();
            }
        }
    }
}
