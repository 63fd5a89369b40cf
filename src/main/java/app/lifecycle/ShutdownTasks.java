package app.lifecycle;

import app.context.AppContext;
import app.context.RouteContext;
import app.startup.hooks.ShutdownAppKitHookProvider;
import d.a.a.task.state.TaskFactory;
import d.a.a.task.state.TaskGroup;

/**
 * The shutdown phase: the system port state is reset unless the app is shut down.
 */
public class ShutdownTasks implements TaskFactory {

    @Override
    public TaskGroup create(final RouteContext route, final AppContext context) {
        final HookRegistry hooks = new HookRegistry();
        hooks.add(new ShutdownAppKitHookProvider(context));
        return hooks;
    }
}
