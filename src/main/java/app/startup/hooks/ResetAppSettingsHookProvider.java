/*
 * Supplies a startup task that runs the ResetSettings action on the hook handler. The chain
 * continues only when that action reports completion.
 */
package app.startup.hooks;

import android.net.Uri;

import com.obsatro.navui.appkit.action.ObservableAction;

import app.context.AppContext;
import d.a.a.task.state.Task;
import d.a.a.task.state.CancelableTask;
import d.a.a.task.state.TaskAction;
import app.action2.ActionHost;

/** Resets the app settings */
public class ResetAppSettingsHookProvider extends BaseHook {

    public ResetAppSettingsHookProvider(AppContext appContext) {
        super(appContext);
    }

    @Override
    public Task getTask() {
        return new ResetAppSettingsHook(appContext);
    }

    public static class ResetAppSettingsHook extends HookBase implements ObservableAction.Listener, CancelableTask {

        private static final long RUNNING_TIME = 20L;
        public final AppContext appContext;

        public ResetAppSettingsHook(AppContext appContext) {
            this.appContext = appContext;
        }

        @Override
        public void start() {
            // Posting moves the action off the caller of start() and onto the handler's thread.
            handler.post(new ResetAppSettingsTask());
        }

        @Override
        public void onComplete(ActionHost action) {
            // The completed action is not inspected, so any completion, whatever its outcome,
            // continues the chain.
            setState(TaskAction.CONTINUE);
        }

        @Override
        public long getElapsedMillis() {
            return RUNNING_TIME;
        }

        @Override
        public String getName() {
            return "ResetAppSettingsHook";
        }

        public class ResetAppSettingsTask implements Runnable {

            @Override
            public void run() {
                // The resolved item is cast to ObservableAction; any other item type fails here
                // with ClassCastException.
                ObservableAction appResetAction = (ObservableAction) appContext.resolveItem(Uri.parse("action://ResetSettings"));

                // The listener is set before execute, so a completion that happens during execute
                // is still seen.
                appResetAction.setListener(ResetAppSettingsHook.this);
                appResetAction.execute();
            }
        }
    }
}
