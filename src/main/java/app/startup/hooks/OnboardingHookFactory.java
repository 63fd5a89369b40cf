/*
 * Each getTask call builds a new hook with its own SchedulerContext.
 */
package app.startup.hooks;

import app.context.AppContext;
import app.data.Result2;
import app.analytics.core.AnalyticsContext;
import app.notifications.SchedulerContext;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import d.a.a.task.state.Task;

/**
 * Builds OnboardingFinishedHook from the "com.obsatro.navui.settings" store, the global settings,
 * the optional analytics component and a new scheduler context.
 */
public class OnboardingHookFactory extends BaseHook {
    public OnboardingHookFactory(AppContext appContext) {
        super(appContext);
    }

    @Override
    public Task getTask() {
        PreferenceStore settings = this.appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        SettingsStore settingsStore = this.appContext.getSystemPort().getGlobalSettings();
        // The analytics result is passed as is, and the hook checks it with ifPresent later.
        Result2<AnalyticsContext> eventBus = this.appContext.getKitComponent().getKitAsync(AnalyticsContext.class);
        SchedulerContext reminderScheduler = new SchedulerContext(this.appContext);
        return new OnboardingFinishedHook(settings, settingsStore, eventBus, reminderScheduler);
    }
}
