/*
 * Supplies a startup task that runs the RestartApp action on the hook handler with the hook as
 * listener. The chain continues when the action reports completion.
 */
package app.startup.hooks;

import android.net.Uri;

import com.obsatro.navui.appkit.action.ObservableAction;

import app.context.AppContext;
import d.a.a.task.state.Task;
import d.a.a.task.state.CancelableTask;
import d.a.a.task.state.TaskAction;
import app.action2.ActionHost;

/** Restarts the app by running the RestartApp action */
public class RestartAppHookProvider extends BaseHook {

    public RestartAppHookProvider(AppContext appContext) {
        super(appContext);
    }

    @Override
    public Task getTask() {
        return new RestartAppHook(appContext);
    }

    public static class RestartAppHook extends HookBase implements ObservableAction.Listener, CancelableTask {

        private static final long RUNNING_TIME = 20L;
        public final AppContext appContext;

        public RestartAppHook(AppContext appContext) {
            this.appContext = appContext;
        }

        @Override
        public void start() {
            handler.post(new RestartAppTask());
        }

        @Override
        public void onComplete(ActionHost action) {
            // The action's result is not inspected; any completion continues the chain.
            setState(TaskAction.CONTINUE);
        }

        @Override
        public long getElapsedMillis() {
            return RUNNING_TIME;
        }

        @Override
        public String getName() {
            return "RestartAppHook";
        }

        public class RestartAppTask implements Runnable {

            @Override
            public void run() {
                ObservableAction restartAppAction = (ObservableAction) appContext.resolveItem(Uri.parse("action://RestartApp"));
                // The listener is attached before execute, so a completion that happens during
                // execute is still delivered.
                restartAppAction.setListener(RestartAppHook.this);
                restartAppAction.execute();
            }
        }
    }
}
