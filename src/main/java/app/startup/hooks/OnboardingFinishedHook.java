/*
 * Handles the first time onboarding is found complete. While the onboarding-completed flag is
 * still false, it logs completion through analytics when analytics is present, and cancels the
 * reminder work and notification 7 that OnboardingReminderHook schedules. It then always sets the
 * flag and continues, so later runs do nothing but continue.
 */
package app.startup.hooks;

import app.data.Result2;
import app.analytics.core.AnalyticsContext;
import app.notifications.SchedulerContext;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import d.a.a.task.state.TaskAction;
import app.util.Preconditions;

public class OnboardingFinishedHook extends BaseHook.HookBase {
    public final Result2<AnalyticsContext> eventBus;
    public final PreferenceStore settings;
    public final SettingsStore settingsStore;
    public final SchedulerContext reminderScheduler;

    public OnboardingFinishedHook(PreferenceStore preferenceStore, SettingsStore settingsStore, Result2<AnalyticsContext> eventBus, SchedulerContext schedulerContext) {
        // Only the two stores are checked for null; the analytics result and scheduler are stored
        // as given.
        Preconditions.requireNonNull(preferenceStore);
        this.settings = preferenceStore;
        Preconditions.requireNonNull(settingsStore);
        this.settingsStore = settingsStore;
        this.eventBus = eventBus;
        this.reminderScheduler = schedulerContext;
    }

    @Override
    public void start() {
        if (!this.settings.getBoolean("com.obsatro.navui.setting.MOBILE_ONBOARDING_FLOW_COMPLETED", false)) {
            this.eventBus.ifPresent(new OnboardingCompletionListener(this));
            SchedulerContext schedulerContext = this.reminderScheduler;
            // Uses the same unique work name and notification id as OnboardingReminderHook, so a
            // pending reminder is dropped.
            schedulerContext.getWorkManager().cancelUniqueWork("ONBOARDING_REMINDER_NOTIFICATION_WORKER_UNIQUE_NAME");
            schedulerContext.getNotificationManager().cancel(7);
        }
        this.settings.putBoolean("com.obsatro.navui.setting.MOBILE_ONBOARDING_FLOW_COMPLETED", true);
        setState(TaskAction.CONTINUE);
    }

    @Override
    public String getName() {
        return "OnboardingFinishedHook";
    }
}
