/*
 * Builds a new single-entry task group for a local repository reset. It wraps a
 * LocalRepositoryProvider, so the hook is built by the provider's getTask and not here.
 */
package app.reset.components;

import app.context.AppContext;
import app.context.RouteContext;
import app.lifecycle.HookRegistry;
import d.a.a.task.state.TaskFactory;
import d.a.a.task.state.TaskGroup;

public final class LocalRepositoryResetComponents
    implements TaskFactory {

    @Override
    public TaskGroup create(RouteContext globalComponentManager, AppContext appContext) {
        HookRegistry phase = new HookRegistry();
        LocalRepositoryProvider resetLocalRepositoryHook = new LocalRepositoryProvider(appContext);
        phase.hooks.add(resetLocalRepositoryHook);
        return phase;
    }
}
