/*
 * Supplies a local-repository reset task: each getTask call returns a new ResetLocalRepositoryHook
 * built with the app context given to the constructor.
 */
package app.reset.components;

import app.context.AppContext;
import app.startup.hooks.ResetLocalRepositoryHook;
import d.a.a.task.state.Task;
import d.a.a.task.state.TaskProvider;

public final class LocalRepositoryProvider
    implements TaskProvider {

    public final AppContext appContext;

    public LocalRepositoryProvider(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public final Task getTask() {
        return new ResetLocalRepositoryHook(appContext);
    }
}
