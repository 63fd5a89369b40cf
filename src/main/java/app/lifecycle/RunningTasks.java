/*
 * Builds the running-phase task group: each call returns a new HookRegistry holding only a
 * running-state hook provider, and the route argument goes unused.
 */
package app.lifecycle;

import app.context.AppContext;
import app.context.RouteContext;
import app.startup.hooks.RunningStateHookProvider;
import d.a.a.task.state.TaskFactory;
import d.a.a.task.state.TaskGroup;

/**
 * The running phase: it lasts until the application is closed.
 */
public class RunningTasks implements TaskFactory {

    @Override
    public TaskGroup create(final RouteContext route, final AppContext context) {
        final HookRegistry hooks = new HookRegistry();
        hooks.add(new RunningStateHookProvider(context));
        return hooks;
    }
}
