/*
 * Supplies a startup task that calls refresh on the VoiceService kit, then immediately continues
 * the task chain.
 */
package app.startup.hooks;

import d.a.a.task.state.TaskAction;
import app.context.AppContext;
import d.a.a.task.state.Task;
import d.a.a.task.state.CancelableTask;
import app.core.model.VoiceService;

/** Refreshes the federated authorization */
public class EnableFederatedAuthorizationHookProvider extends BaseHook {

    public EnableFederatedAuthorizationHookProvider(AppContext appContext) {
        super(appContext);
    }

    @Override
    public Task getTask() {
        return new EnableFederatedAuthorizationHook(appContext);
    }

    public static class EnableFederatedAuthorizationHook extends HookBase implements CancelableTask {

        private static final long RUNNING_TIME = 20L;
        public final VoiceService authService;

        public EnableFederatedAuthorizationHook(AppContext appContext) {
            // The kit is looked up once, when the hook is built, not each time the task runs.
            authService = appContext.getTheme().getKit(VoiceService.class);
        }

        @Override
        public void start() {
            handler.post(new EnableFederatedAuthorizationTask());
        }

        @Override
        public long getElapsedMillis() {
            return RUNNING_TIME;
        }

        @Override
        public String getName() {
            return "EnableFederatedAuthorizationHook";
        }

        public class EnableFederatedAuthorizationTask implements Runnable {

            @Override
            public void run() {
                // Runs on the handler thread. setState follows refresh() directly, and no
                // completion callback is awaited.
                authService.refresh();
                setState(TaskAction.CONTINUE);
            }
        }
    }
}
