/*
 * Launches the registered app, puts a trial that ends in ten days into the unpaid billing
 * manager's store, and only then gives the first-start answer that reaches the home screen. It
 * then reads WorkManager for the two subscription reminders by their unique names and expects both
 * waiting as ENQUEUED.
 */
package com.obsatro.mykonosapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.Duration;
import org.threeten.bp.Instant;

import app.billing.manager.BillingManager;
import app.billing.manager.UnpaidBillingManager;
import app.billing.model.Subscription;
import app.screens2.HomeScreen2;
import app.screens2.MapScreen;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionReminderTest {
    /**
     * JUnit runs this after each test, pass or fail, so every launch is ended before the next
     * test's launch.
     */
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    @Test
    public void aTrialEndingInTenDaysQueuesItsReminders() throws Exception {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        // The store holds a trial that ends in ten days.
        ((UnpaidBillingManager) ((MapScreen) activity.appContext).getKitComponent().getKit(BillingManager.class)).subscriptions
                .add(new Subscription("trial-1", Subscription.SubscriptionSource.TRIAL, "Trial", false,
                        Instant.now().plus(Duration.ofDays(10)), null));
        assertTrue(FirstStart.answer(activity) instanceof HomeScreen2);
        // The "ends in a week" and the "ended" reminders wait for their days.
        final WorkManager work = WorkManager.getInstance(activity);
        // Only the "ended" work is waited for, up to Steps.waitFor's 30 s; each next line reads
        // the first entry of its list, so an empty list fails the test with an exception.
        Steps.waitFor(() -> !infos(work, "SUBSCRIPTION_ENDED_NOTIFICATION_WORKER_UNIQUE_NAME").isEmpty());
        assertEquals(WorkInfo.State.ENQUEUED, infos(work, "SUBSCRIPTION_ENDS_NOTIFICATION_WORKER_UNIQUE_NAME").get(0).getState());
        assertEquals(WorkInfo.State.ENQUEUED, infos(work, "SUBSCRIPTION_ENDED_NOTIFICATION_WORKER_UNIQUE_NAME").get(0).getState());
    }

    /**
     * Blocks on the future for the unique work's infos; any failure of get is rethrown unchecked
     * so the BooleanSupplier lambda given to waitFor can call this.
     */
    private static List<WorkInfo> infos(final WorkManager work, final String name) {
        try {
            return work.getWorkInfosForUniqueWork(name).get();
        } catch (final Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
