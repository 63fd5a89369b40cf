/*
 * Builds the task group for a hard reset, holding only a provider that clears app data. The
 * registry is a field, so each create call adds one more such provider to it.
 */
package app.reset.components;

import app.context.AppContext;
import app.context.RouteContext;
import app.lifecycle.HookRegistry;
import app.startup.hooks.ClearAppDataHookProvider;
import d.a.a.task.state.TaskFactory;
import d.a.a.task.state.TaskGroup;

public class HardResetComponents
    implements TaskFactory {

    public final TaskGroup components = new HookRegistry();

    public HardResetComponents() {
    }

    @Override
    public TaskGroup create(RouteContext globalComponentManager, AppContext appContext) {
        ClearAppDataHookProvider clearAppDataUsage = new ClearAppDataHookProvider(appContext);
        components.add(clearAppDataUsage);
        return components;
    }
}
