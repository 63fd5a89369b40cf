/*
 * Builds the task group for a full reset, which has the same usage, settings and account reset
 * providers as the base group. A provider that deletes all content takes the place of the
 * skipped-updates reset, and the restart provider is added last.
 */
package app.reset.components;

import app.context.AppContext;
import app.context.RouteContext;
import app.lifecycle.HookRegistry;
import app.startup.hooks.DeleteAllContentHook;
import app.startup.hooks.RemoveAccountHookProvider;
import app.startup.hooks.ResetAppSettingsHookProvider;
import app.startup.hooks.ResetNavCloudHookProvider;
import app.startup.hooks.ResetWelneNixHookProvider;
import app.startup.hooks.RestartAppHookProvider;
import d.a.a.task.state.TaskFactory;
import d.a.a.task.state.TaskGroup;
import d.a.a.task.state.TaskProvider;

public class FullResetComponents
    implements TaskFactory {

    /**
     * This registry is shared across calls, so repeated create calls append to the same registry.
     */
    public final TaskGroup components = new HookRegistry();

    public FullResetComponents() {
    }

    @Override
    public TaskGroup create(RouteContext globalComponentManager, AppContext appContext) {
        ResetNavCloudHookProvider resetNavCloudUsage = new ResetNavCloudHookProvider(appContext);
        ResetWelneNixHookProvider resetWelneNixUsage = new ResetWelneNixHookProvider(appContext);
        ResetAppSettingsHookProvider resetAppSettings = new ResetAppSettingsHookProvider(appContext);
        RemoveAccountHookProvider removeAccount = new RemoveAccountHookProvider(appContext);
        // No provider class is used here: the lambda implements TaskProvider, captures appContext
        // and builds a new DeleteAllContentHook each time its task is requested.
        TaskProvider deleteAllContent = () -> new DeleteAllContentHook(appContext);
        RestartAppHookProvider restartApp = new RestartAppHookProvider(appContext);

        components.add(resetNavCloudUsage);
        components.add(resetWelneNixUsage);
        components.add(resetAppSettings);
        components.add(removeAccount);
        components.add(deleteAllContent);
        components.add(restartApp);

        return components;
    }

}
