/*
 * Builds delayed one-time WorkManager requests that run the subscription expiry notification
 * worker. The constructor takes the WorkManager from the system port's context and captures the
 * current time once. createExpiryWorkRequest returns a request built from its arguments without
 * enqueuing it.
 */
package app.notifications;

import com.obsatro.navui.mobileappkit.notificationschedulers.SubscriptionExpiryNotificationWorker;

import app.context.AppContext;
import app.settings.NavigationHost;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.Instant;

public final class ExpiryNotificationScheduler {
    public final Calendar currentTime;
    public WorkManager workManager;

    public ExpiryNotificationScheduler(AppContext appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        NavigationHost navigationHost = appContext.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(navigationHost, "appContext.systemPort");
        WorkManager workManager = WorkManager.getInstance(navigationHost.getContext());
        Intrinsics.checkNotNullExpressionValue(workManager, "WorkManager.getInstance(\u2026mPort.applicationContext)");
        // Snapshot of the time at construction in the default time zone; nothing here updates it
        // afterwards.
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
        Intrinsics.checkNotNullParameter(workManager, "workManager");
        Intrinsics.checkNotNullParameter(calendar, "currentTime");
        this.workManager = workManager;
        this.currentTime = calendar;
    }

    /**
     * timeDifference is in milliseconds and is the minimum wait after the request is enqueued; for
     * example, 3600000 holds the notification back for at least one hour.
     */
    public final OneTimeWorkRequest createExpiryWorkRequest(long timeDifference, Instant expireDate, boolean subscriptionPremium, boolean subHasExpired) {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(SubscriptionExpiryNotificationWorker.class);
        // set a delay for the notification to be delivered
        builder.setInitialDelay(timeDifference, TimeUnit.MILLISECONDS);
        // use input data to pass the expiry date; the date is stored in converted form, because
        // the input data only carries simple values.
        androidx.work.Data data = new androidx.work.Data.Builder()
                .putLong("expireDate", expireDate.toEpochMilli())
                .putBoolean("has_Premium", subscriptionPremium)
                .putBoolean("has_expired", subHasExpired)
                .build();
        // Any reader of this input data must use the same three keys; expireDate travels as epoch
        // milliseconds, and Instant.ofEpochMilli restores the instant.
        builder.setInputData(data);
        WorkRequest workRequest = builder.build();
        Intrinsics.checkNotNullExpressionValue(workRequest, "OneTimeWorkRequest.Build\u2026d()\n            ).build()");
        // The built request is held as a WorkRequest here, so it is cast back to
        // OneTimeWorkRequest for the return type.
        return (OneTimeWorkRequest) workRequest;
    }
}
