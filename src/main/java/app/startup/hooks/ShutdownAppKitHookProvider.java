/*
 * Ends startup when the app context is already shut down; otherwise it resets the system port
 * state and continues. start only posts ShutdownCheckTask, so the check runs on the handler after
 * start returns.
 */
package app.startup.hooks;

import app.context.AppContext;
import d.a.a.task.state.CancelableTask;
import d.a.a.task.state.Task;
import d.a.a.task.state.TaskAction;

/**
 * Provides the startup hook that terminates when the app is shut down and otherwise resets the system port state
 * before continuing.
 */
public class ShutdownAppKitHookProvider extends BaseHook {

    /**
     * Constructor of the ShutdownAppKitHookProvider.
     *
     * @param appContext The application context.
     */
    public ShutdownAppKitHookProvider(final AppContext appContext) {
        super(appContext);
    }

    @Override
    public Task getTask() {
        return new ShutdownAppKitHook(this.appContext);
    }

    public static class ShutdownAppKitHook extends HookBase implements CancelableTask {

        public final AppContext appContext;

        public ShutdownAppKitHook(final AppContext appContext) {
            this.appContext = appContext;
        }

        @Override
        public void start() {
            this.handler.post(new ShutdownCheckTask());
        }

        @Override
        public long getElapsedMillis() {
            // Returns a fixed 20 ms, not a measured time.
            return 20L;
        }

        @Override
        public String getName() {
            return "ShutdownAppKitHook";
        }

        public class ShutdownCheckTask implements Runnable {

            @Override
            public void run() {
                final AppContext appContext = ShutdownAppKitHook.this.appContext;
                if (appContext.isShutdown()) {
                    // No reset is done on this path.
                    setState(TaskAction.TERMINATE);
                } else {
                    // The reset happens before CONTINUE, so the hooks that follow start from the
                    // reset state.
                    appContext.getSystemPort().resetState();
                    setState(TaskAction.CONTINUE);
                }
            }
        }
    }
}
