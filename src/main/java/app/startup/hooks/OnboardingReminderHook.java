/*
 * While onboarding is unfinished, schedules a single reminder notification about two hours ahead,
 * moved out of quiet hours. It replaces any earlier pending reminder and clears notification 7,
 * which is already shown. Startup continues whether or not anything is scheduled.
 */
package app.startup.hooks;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;

import com.obsatro.navui.mobileappkit.notificationschedulers.OnboardingReminderNotificationWorker;

import app.context.AppContext;
import app.notifications.SchedulerContext;
import app.settings.PreferenceStore;
import d.a.a.task.state.TaskAction;
import app.util.DebugFlags;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class OnboardingReminderHook extends BaseHook.HookBase {
    public final SchedulerContext reminderScheduler;
    public final PreferenceStore settings;

    public OnboardingReminderHook(AppContext appContext) {
        super();
        this.reminderScheduler = new SchedulerContext(appContext);
        PreferenceStore settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        this.settings = settings;
    }

    @Override
    public void start() {
        if (!this.settings.getBoolean("com.obsatro.navui.setting.MOBILE_ONBOARDING_FLOW_COMPLETED", false)) {
            SchedulerContext schedulerContext = this.reminderScheduler;
            // Removes a reminder that is already showing before a new one is queued.
            schedulerContext.getNotificationManager().cancel(7);
            WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(OnboardingReminderNotificationWorker.class);
            Calendar currentTime = schedulerContext.getCurrentTime();
            boolean verbose = DebugFlags.verbose;
            // 7,200,000 ms is 2 hours, the base delay.
            long delay = 7200000L;
            if (verbose) {
                long delayMinutes = 7200000L / 60000;
            }
            // The shifted time is when the reminder would fire, so the quiet-hour bounds are built
            // on that day.
            currentTime.add(Calendar.HOUR_OF_DAY, 2);
            // No reminder during the quiet hours (22:00 - 08:00): wait until they end
            Calendar quietHoursEnd = Calendar.getInstance(currentTime.getTimeZone());
            quietHoursEnd.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));
            quietHoursEnd.set(Calendar.DAY_OF_YEAR, currentTime.get(Calendar.DAY_OF_YEAR));
            quietHoursEnd.set(Calendar.HOUR_OF_DAY, 8);
            quietHoursEnd.set(Calendar.MINUTE, 0);
            quietHoursEnd.set(Calendar.SECOND, 0);
            quietHoursEnd.set(Calendar.MILLISECOND, 0);
            Calendar quietHoursStart = Calendar.getInstance(currentTime.getTimeZone());
            quietHoursStart.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));
            quietHoursStart.set(Calendar.DAY_OF_YEAR, currentTime.get(Calendar.DAY_OF_YEAR));
            quietHoursStart.set(Calendar.HOUR_OF_DAY, 22);
            quietHoursStart.set(Calendar.MINUTE, 0);
            quietHoursStart.set(Calendar.SECOND, 0);
            quietHoursStart.set(Calendar.MILLISECOND, 0);
            // With a fire time of 07:00, the delay is 2h plus 1h, so it fires at 08:00. A fire
            // time past midnight, such as 01:00, gives 2h plus 7h, which also lands at 08:00.
            if (currentTime.before(quietHoursEnd)) {
                delay = 7200000L + (quietHoursEnd.getTimeInMillis() - currentTime.getTimeInMillis());
            }
            // The two checks never both apply, since 08:00 is before 22:00 on the same day. At
            // 23:00 the end moves to 08:00 the next day, giving 2h plus 9h; exactly 22:00 is not
            // after the start and keeps 2h.
            if (currentTime.after(quietHoursStart)) {
                quietHoursEnd.add(Calendar.DAY_OF_YEAR, 1);
                delay += quietHoursEnd.getTimeInMillis() - currentTime.getTimeInMillis();
            }
            if (DebugFlags.verbose) {
                long delayMinutes = delay / 60000;
            }
            TimeUnit unit = TimeUnit.MILLISECONDS;
            builder.setInitialDelay(delay, unit);
            WorkRequest workRequest = builder.build();
            OneTimeWorkRequest oneTimeWorkRequest = (OneTimeWorkRequest) workRequest;
            // REPLACE swaps out any pending request under this name, so each start reschedules the
            // reminder.
            schedulerContext.getWorkManager().enqueueUniqueWork("ONBOARDING_REMINDER_NOTIFICATION_WORKER_UNIQUE_NAME", ExistingWorkPolicy.REPLACE, oneTimeWorkRequest);
        }
        setState(TaskAction.CONTINUE);
    }

    @Override
    public String getName() {
        return "OnboardingReminderHook";
    }
}
