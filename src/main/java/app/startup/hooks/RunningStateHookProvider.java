/*
 * Supplies a task that stays pending while the app runs. It registers for events, and a
 * CloseApplicationEvent unregisters it and continues the chain.
 */
package app.startup.hooks;

import d.a.a.task.state.TaskAction;
import app.context.AppContext;
import app.context.events.CloseApplicationEvent;
import com.squareup.otto.Subscribe;
import d.a.a.task.state.Task;

/** Waits until the application is being closed */
public class RunningStateHookProvider extends BaseHook {

    public RunningStateHookProvider(AppContext appContext) {
        super(appContext);
    }

    @Override
    public Task getTask() {
        return new RunningStateHook();
    }

    public static class RunningStateHook extends HookBase {

        @Override
        public void cancel() {
            // Unregisters before the base cancel, so a close event cannot reach a task that has
            // already been cancelled.
            unregister();
            super.cancel();
        }

        @Override
        public void start() {
            // Registration is posted to the handler, so events are only received after that post
            // runs.
            handler.post(this::register);
        }

        @Subscribe
        public void onCloseApplication(CloseApplicationEvent event) {
            // Unregisters first, so no further close event reaches this hook after it has
            // continued.
            unregister();
            setState(TaskAction.CONTINUE);
        }

        @Override
        public String getName() {
            return "RunningStateHook";
        }
    }
}
