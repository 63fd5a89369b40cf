/*
 * Builds a new task group on each create call, holding one app-kit shutdown provider bound to the
 * given app context and added straight to the registry's hooks collection.
 */
package app.reset.components;

import app.context.AppContext;
import app.context.RouteContext;
import app.lifecycle.HookRegistry;
import app.startup.hooks.ShutdownAppKitHookProvider;
import d.a.a.task.state.TaskFactory;
import d.a.a.task.state.TaskGroup;

public class SettingsResetComponents
    implements TaskFactory {

    public SettingsResetComponents() {
    }

    @Override
    public TaskGroup create(RouteContext globalComponentManager, AppContext appContext) {
        HookRegistry components = new HookRegistry();
        ShutdownAppKitHookProvider resetAppKitUsage = new ShutdownAppKitHookProvider(appContext);
        components.hooks.add(resetAppKitUsage);
        return components;
    }
}
