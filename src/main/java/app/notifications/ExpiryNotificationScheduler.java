package app.notifications;

import com.obsatro.navui.mobileappkit.notificationschedulers.SubscriptionExpiryNotificationWorker;

import app.context.AppContext;
import app.settings.NavigationHost;

import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.Instant;

/**
 * Builds one-time delayed work requests that hand expiry details to
 * SubscriptionExpiryNotificationWorker; the clock is captured once at construction.
 */
public final class ExpiryNotificationScheduler {
    public final Calendar currentTime;
    public WorkManager workManager;

    public ExpiryNotificationScheduler(AppContext appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        NavigationHost navigationHost = appContext.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(navigationHost, "appContext.systemPort");
        // Work manager is obtained from the system port's context, so scheduled work is not tied
        // to a single screen.
        i workManager = androidx.work.WorkManager.getInstance(navigationHost.getContext());
        Intrinsics.checkNotNullExpressionValue(workManager, "WorkManager.getInstance(\u2026mPort.applicationContext)");
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
        Intrinsics.checkNotNullParameter(workManager, "workManager");
        Intrinsics.checkNotNullParameter(calendar, "currentTime");
        this.workManager = workManager;
        this.currentTime = calendar;
    }

    /**
     * timeDifference is the delay in milliseconds; a value of 5000 fires the notification about
     * five seconds after enqueueing.
     */
    public final OneTimeWorkRequest createExpiryWorkRequest(long timeDifference, Instant expireDate, boolean subscriptionPremium, boolean subHasExpired) {
        WorkRequest.a builder = new OneTimeWorkRequest.a(SubscriptionExpiryNotificationWorker.class);
        // set a delay for the notification to be delivered
        builder.b.g = TimeUnit.MILLISECONDS.toMillis(timeDifference);
        // use input data to pass the expiry date
        HashMap<String, Object> inputData = new HashMap<>();
        // The date is stored in converted form, because the input data map only carries simple
        // values.
        inputData.put("expireDate", expireDate.toEpochMilli());
        inputData.put("has_Premium", subscriptionPremium);
        inputData.put("has_expired", subHasExpired);
        androidx.work.Data data = new androidx.work.Data(inputData);
        // Validates the built data before it is attached to the request.
        androidx.work.Data.c(data);
        builder.b.e_3 = data;
        WorkRequest workRequest = builder.a();
        Intrinsics.checkNotNullExpressionValue(workRequest, "OneTimeWorkRequest.Build\u2026d()\n            ).build()");
        // The cast holds because the builder was created as a one-time request builder.
        return (OneTimeWorkRequest) workRequest;
    }
}
