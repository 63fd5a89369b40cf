/*
 * Supplies a startup task that, on the hook handler, writes false to a service-enabled flag in the
 * named settings store and then continues the chain at once.
 */
package app.startup.hooks;

import d.a.a.task.state.TaskAction;
import app.context.AppContext;
import d.a.a.task.state.Task;
import d.a.a.task.state.CancelableTask;

/** Disables the MyDrive service setting */
public class ResetNavCloudHookProvider extends BaseHook {

    public ResetNavCloudHookProvider(AppContext appContext) {
        super(appContext);
    }

    @Override
    public Task getTask() {
        return new ResetNavCloudHook(appContext);
    }

    public static final class ResetNavCloudHook extends HookBase implements CancelableTask {

        private static final long RUNNING_TIME = 20L;
        public final AppContext appContext;

        public ResetNavCloudHook(AppContext appContext) {
            this.appContext = appContext;
        }

        @Override
        public void start() {
            handler.post(new ResetNavCloudTask());
        }

        @Override
        public long getElapsedMillis() {
            return RUNNING_TIME;
        }

        @Override
        public String getName() {
            return "ResetNavCloudHook";
        }

        public class ResetNavCloudTask implements Runnable {

            @Override
            public void run() {
                // The write is synchronous and needs no callback, so setState follows directly on
                // the same handler run.
                appContext.getSystemPort().getSettings("com.obsatro.navui.settings").putBoolean("com.obsatro.mobile.setting.MY_DRIVE_SERVICE_ENABLED", false);

                setState(TaskAction.CONTINUE);
            }
        }
    }
}
