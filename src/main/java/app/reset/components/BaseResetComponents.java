/*
 * Builds the task group for a base reset: create makes six hook providers, each given the app
 * context, and adds them in a fixed sequence to one HookRegistry, with the restart provider added
 * last.
 */
package app.reset.components;

import app.context.AppContext;
import app.context.RouteContext;
import app.lifecycle.HookRegistry;
import app.startup.hooks.RemoveAccountHookProvider;
import app.startup.hooks.ResetAppSettingsHookProvider;
import app.startup.hooks.ResetNavCloudHookProvider;
import app.startup.hooks.ResetWelneNixHookProvider;
import app.startup.hooks.ResetSkippedUpdatesHookProvider;
import app.startup.hooks.RestartAppHookProvider;
import d.a.a.task.state.TaskFactory;
import d.a.a.task.state.TaskGroup;

public class BaseResetComponents
    implements TaskFactory {

    /**
     * This registry is created once per instance, so every call to create appends to this same
     * registry instead of a fresh one, and the hooks stay in it after create returns.
     */
    public final TaskGroup components = new HookRegistry();

    public BaseResetComponents() {
    }

    @Override
    public TaskGroup create(RouteContext globalComponentManager, AppContext appContext) {
        ResetNavCloudHookProvider resetNavCloudUsage = new ResetNavCloudHookProvider(appContext);
        ResetWelneNixHookProvider resetWelneNixUsage = new ResetWelneNixHookProvider(appContext);
        ResetAppSettingsHookProvider resetAppSettings = new ResetAppSettingsHookProvider(appContext);
        RemoveAccountHookProvider removeAccount = new RemoveAccountHookProvider(appContext);
        ResetSkippedUpdatesHookProvider resetUpdates = new ResetSkippedUpdatesHookProvider(appContext);
        RestartAppHookProvider restartApp = new RestartAppHookProvider(appContext);

        // Providers are added in this sequence, and the skipped-updates reset comes just before
        // the restart provider.
        components.add(resetNavCloudUsage);
        components.add(resetWelneNixUsage);
        components.add(resetAppSettings);
        components.add(removeAccount);
        components.add(resetUpdates);
        components.add(restartApp);
        return components;
    }

}
