/*
 * Builds a startup task that clears the global no-maps-check flag when the
 * download-maps-on-startup setting is on, then lets startup continue. The factory takes the system
 * port from the app context and hands it to the task, which reads the settings only when start
 * runs.
 */
package app.ferry.suggest;

import app.context.AppContext;
import app.settings.NavigationHost;
import app.startup.hooks.BaseHook;
import d.a.a.task.state.Task;
import d.a.a.task.state.TaskAction;

public class MapManagementInitHookFactory extends BaseHook {
    public MapManagementInitHookFactory(AppContext appContext) {
        super(appContext);
    }

    @Override
    public Task getTask() {
        NavigationHost settingsStore = this.appContext.getSystemPort();
        return new InitMapManagementHook(settingsStore);
    }

    public static class InitMapManagementHook extends BaseHook.HookBase {
        public final NavigationHost settingsStore;

        public InitMapManagementHook(NavigationHost settingsStore) {
            this.settingsStore = settingsStore;
        }

        @Override
        public String getName() {
            return "InitMapManagementHook";
        }

        @Override
        public void start() {
            // The setting defaults to true, so a missing value counts as enabled.
            boolean downloadMapOnStartup = this.settingsStore.getSettings("com.obsatro.navui.settings").getBoolean("com.obsatro.mobile.setting.MOBILE_DOWNLOAD_MAP_ON_STARTUP_ENABLED", true);
            if (downloadMapOnStartup) {
                this.settingsStore.getGlobalSettings().putBoolean("com.obsatro.navui.pubsub.map_management_no_maps_check", false);
            }
            // CONTINUE is set whether or not the flag was cleared, so startup moves on either way.
            setState(TaskAction.CONTINUE);
        }
    }
}
