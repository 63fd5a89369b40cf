package app.notifications;

import com.obsatro.navui.mobileappkit.notificationschedulers.SubscriptionExpiryNotificationWorker;

import app.context.AppContext;
import app.settings.NavigationHost;

import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import l0.z.j;
import l0.z.n;
import l0.z.o;
import l0.z.r.i;

import o0.v.c.k;

import s0.e.a.e;

/**
 * Builds one-time delayed work requests that hand expiry details to
 * SubscriptionExpiryNotificationWorker; the clock is captured once at construction.
 */
public final class ExpiryNotificationScheduler {
    public final Calendar currentTime;
    public n workManager;

    public ExpiryNotificationScheduler(AppContext appContext) {
        k.e(appContext, "appContext");
        NavigationHost navigationHost = appContext.getSystemPort();
        k.d(navigationHost, "appContext.systemPort");
        // Work manager is obtained from the system port's context, so scheduled work is not tied
        // to a single screen.
        i workManager = i.c(navigationHost.getContext());
        k.d(workManager, "WorkManager.getInstance(\u2026mPort.applicationContext)");
        Calendar calendar = Calendar.getInstance();
        k.d(calendar, "Calendar.getInstance()");
        k.e(workManager, "workManager");
        k.e(calendar, "currentTime");
        this.workManager = workManager;
        this.currentTime = calendar;
    }

    /**
     * timeDifference is the delay in milliseconds; a value of 5000 fires the notification about
     * five seconds after enqueueing.
     */
    public final j createExpiryWorkRequest(long timeDifference, e expireDate, boolean subscriptionPremium, boolean subHasExpired) {
        o.a builder = new j.a(SubscriptionExpiryNotificationWorker.class);
        // set a delay for the notification to be delivered
        builder.b.g = TimeUnit.MILLISECONDS.toMillis(timeDifference);
        // use input data to pass the expiry date
        HashMap<String, Object> inputData = new HashMap<>();
        // The date is stored in converted form, because the input data map only carries simple
        // values.
        inputData.put("expireDate", expireDate.d0());
        inputData.put("has_Premium", subscriptionPremium);
        inputData.put("has_expired", subHasExpired);
        l0.z.e data = new l0.z.e(inputData);
        // Validates the built data before it is attached to the request.
        l0.z.e.c(data);
        builder.b.e_3 = data;
        o workRequest = builder.a();
        k.d(workRequest, "OneTimeWorkRequest.Build\u2026d()\n            ).build()");
        // The cast holds because the builder was created as a one-time request builder.
        return (j) workRequest;
    }
}
