/*
 * Builds a task group holding one running-state hook provider bound to the app context, and each
 * call to create returns a new HookRegistry.
 */
package app.reset.components;

import app.context.AppContext;
import app.context.RouteContext;
import app.lifecycle.HookRegistry;
import app.startup.hooks.RunningStateHookProvider;
import d.a.a.task.state.TaskFactory;
import d.a.a.task.state.TaskGroup;

public class FileResetComponents
    implements TaskFactory {

    public FileResetComponents() {
    }

    @Override
    public TaskGroup create(RouteContext globalComponentManager, AppContext appContext) {
        HookRegistry components = new HookRegistry();

        RunningStateHookProvider resetLocalRepositoryHook = new RunningStateHookProvider(appContext);
        // The provider goes straight into the registry's hooks collection, without going through
        // add.
        components.hooks.add(resetLocalRepositoryHook);
        return components;
    }
}
