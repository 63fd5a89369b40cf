/*
 * Writes default values into the named settings store at startup and then lets the task chain
 * continue. A one-time block, guarded by a run-marker flag, sets the voice display and warning
 * type defaults only on the first run. Two feature flags are rewritten on every run; one of them
 * copies the billing kit's unlimited-navigation state.
 */
package app.startup.hooks;

import d.a.a.task.state.TaskAction;
import app.billing.manager.BillingManager;
import app.context.AppContext;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import d.a.a.task.state.Task;
import d.a.a.task.state.CancelableTask;

/** Initializes default settings */
public class DefaultSettingsHookProvider extends BaseHook {

    public DefaultSettingsHookProvider(AppContext appContext) {
        super(appContext);
    }

    @Override
    public Task getTask() {
        return new DefaultSettingsHook(appContext.getSystemPort().getSettings("com.obsatro.navui.settings"));
    }

    /**
     * Declared as a non-static inner class because start() reads the enclosing provider's
     * appContext.
     */
    public class DefaultSettingsHook extends HookBase implements CancelableTask {

        private static final long RUNNING_TIME = 20L;
        public final PreferenceStore settings;

        public DefaultSettingsHook(PreferenceStore settings) {
            this.settings = settings;
        }

        @Override
        public void start() {
            final String DEFAULT_SETTINGS_RUN = "com.obsatro.navui.setting.MOBILE_DEFAULT_SETTINGS_HOOK_RUN";

            // The marker is written last inside the block, so these defaults apply only once.
            // Later runs keep any values changed since then.
            if (! settings.getBoolean(DEFAULT_SETTINGS_RUN,false)) {
                settings.putBoolean("com.obsatro.navui.setting.VoiceDisplaySelectionScreen",false);
                // The enum's ordinal is stored as a decimal string; for example, ordinal 0 is
                // written as "0".
                settings.putString("com.obsatro.navui.setting.WarningType", String.valueOf(SettingsConstants.DEFAULT_VOICE_OUTPUT.ordinal()));
                settings.putBoolean(DEFAULT_SETTINGS_RUN,true);
            }

            // use sign on tokens for live services
            settings.putBoolean("com.obsatro.setting.feature.use.signontokens.for.live.services", true);

            // Recomputed on every start, so the visibility flag follows the current billing state.
            settings.putBoolean("com.obsatro.navui.setting.feature.MOBILE_UNLIMITED_NAVIGATION_VISIBLE",
                    appContext.getTheme().getKit(BillingManager.class).isUnlimitedNavigation());

            // All writes above are synchronous, so the task continues straight away with no
            // callback to wait for.
            setState(TaskAction.CONTINUE);
        }

        @Override
        public long getElapsedMillis() {
            return RUNNING_TIME;
        }

        @Override
        public String getName() {
            return "DefaultSettingsHook";
        }
    }
}
