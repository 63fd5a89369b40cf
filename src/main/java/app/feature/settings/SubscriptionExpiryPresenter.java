/*
 * Schedules two local reminders for an expiring subscription through WorkManager: one a week
 * before expiry and one at expiry. onCreate looks up the billing manager, keeps it in a field,
 * registers as its listener and tracks the removal in pendingActions. onActive then builds a
 * stream of subscription lists that starts with a one-off fetch and continues with live updates.
 * Each non-empty list cancels both unique work items. If the list holds an LCMS or trial
 * subscription, the reminders are scheduled again from the first such subscription's expiry.
 * onDestroy runs the pending removal and disposes the stream.
 */
package app.feature.settings;

import app.billing.manager.BillingManager;
import app.billing.model.Subscription;
import app.context.AppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.context.ObservableContext.ObservableContextListener;
import app.data.Result2;
import app.notifications.ExpiryNotificationScheduler;
import app.screen.NavUtils;
import app.sdl.bridge.LicensePredicatesKt;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public final class SubscriptionExpiryPresenter implements Lifecycle, ObservableContextListener {
    public final AppContext appContext;
    /**
     * Supplies workManager, the currentTime calendar and the work request builder used in the
     * scheduling below.
     */
    public final ExpiryNotificationScheduler expiryScheduler;
    /**
     * Holds the subscription streams started in onActive; each onActive call adds one more.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Set in onCreate and read by onActive. It is null when no billing manager was available, and
     * then onActive does nothing.
     */
    public BillingManager subscriptionService;
    /**
     * Holds the billing listener removal so that onDestroy can undo the registration.
     */
    public final CompositeReleasable pendingActions;

    /**
     * Drops empty lists, so an empty fetch, or the empty list substituted for an error, triggers
     * neither cancelling nor scheduling.
     */
    public static final class NonEmptyListFilter<T> implements io.reactivex.functions.Predicate {
        public static final NonEmptyListFilter INSTANCE = new NonEmptyListFilter<>();

        @Override
        public boolean test(Object o) {
            Collection it = (List) o;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
            return !it.isEmpty();
        }
    }

    @Override
    public void onCreate() {
        Result2<BillingManager> result = appContext.getKitComponent().getKitAsync(BillingManager.class);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "appContext.kitComponent.\u2026ptionContext::class.java)");
        // When the lookup yields null, no listener is registered and onActive is never reached
        // through the billing manager.
        final BillingManager localService = (BillingManager) result.orNull();
        // Set before the listener is added: a billing manager that is already set up tells the
        // listener at once (onActive), which reads it.
        subscriptionService = localService;

        if (localService != null) {
            localService.addListener(this);
            pendingActions.track(new Action() {
                @Override
                public final void execute() {
                    localService.removeListener(SubscriptionExpiryPresenter.this);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The billing listener is removed before the streams are disposed, so no later onActive
        // can start a new stream.
        pendingActions.execute();
        disposables.clear();
    }

    @Override
    public void onActive() {
        io.reactivex.Observable<List<Subscription>> replayQ;
        BillingManager service = subscriptionService;
        // Without a billing manager there is nothing to observe.
        if (service == null) {
            return;
        }

        io.reactivex.Observable subscriptionUpdates = service.observeSubscriptions();
        if (subscriptionUpdates == null) {
            return;
        }

        BillingManager service2 = subscriptionService;
        io.reactivex.Single<List<Subscription>> fetched;
        // The one-off fetch, when present, is emitted before any live update, so scheduling starts
        // from current data without waiting for a change.
        if (service2 != null && (fetched = service2.fetchSubscriptions()) != null) {
            replayQ = fetched.toObservable();
        } else {
            replayQ = null;
        }

        io.reactivex.Observable combined = subscriptionUpdates.startWith(replayQ);

        // onErrorReturnItem turns an error from either source into one empty list and then
        // completes. The filter drops that list, so an error ends the stream without touching
        // scheduled work.
        io.reactivex.disposables.Disposable d = combined.onErrorReturnItem(kotlin.collections.EmptyList.INSTANCE).filter(NonEmptyListFilter.INSTANCE).subscribe(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object o) {
                Iterable<Subscription> subscriptions = (List) o;
                SubscriptionExpiryPresenter componentPresenter = SubscriptionExpiryPresenter.this;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(subscriptions, "subscriptions");
                final ExpiryNotificationScheduler expiryScheduler = componentPresenter.expiryScheduler;
                // Both reminders are cancelled on every non-empty list. A list with no LCMS or
                // trial subscription therefore leaves nothing scheduled.
                expiryScheduler.workManager.cancelUniqueWork("SUBSCRIPTION_ENDS_NOTIFICATION_WORKER_UNIQUE_NAME");
                expiryScheduler.workManager.cancelUniqueWork("SUBSCRIPTION_ENDED_NOTIFICATION_WORKER_UNIQUE_NAME");

                List<Subscription> notNullSubscriptions = new ArrayList<>();
                for (Subscription subscription : subscriptions) {
                    Objects.requireNonNull(subscription);
                }

                if (!notNullSubscriptions.isEmpty()) {
                    return;
                }

                // The LCMS (unlimited) and trial subscriptions, which end at their expiry.
                List<Subscription> subscriptions2 = new ArrayList<Subscription>();
                for (Subscription subscription : subscriptions) {
                    if (LicensePredicatesKt.isLcms(subscription) || LicensePredicatesKt.isTrial(subscription)) {
                        subscriptions2.add(subscription);
                    }
                }
                if (!subscriptions2.isEmpty()) {
                    ExpiryNotificationScheduler scheduler = componentPresenter.expiryScheduler;
                    // The filter keeps list order, so the first LCMS or trial subscription in the
                    // list decides the expiry used for both reminders.
                    final Subscription first = (Subscription) kotlin.collections.CollectionsKt.first(subscriptions2);
                    final org.threeten.bp.Instant expireDate = first.validUntil;
                    // A matching subscription needs validUntil; if it is null, this throws before
                    // any work is enqueued.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(expireDate);
                    // An LCMS subscription's reminder uses the unlimited subscription's texts.
                    final boolean premium = LicensePredicatesKt.isLcms(first);
                    Objects.requireNonNull(scheduler);
                    androidx.work.ExistingWorkPolicy policy = androidx.work.ExistingWorkPolicy.REPLACE;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(expireDate, "expireDate");
                    // ending notification: a week before the expire date at 19:00
                    org.threeten.bp.Instant endingInstant = expireDate.minus(org.threeten.bp.Period.ofDays(7));
                    TimeZone timeZone = scheduler.currentTime.getTimeZone();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(timeZone, "currentTime.timeZone");
                    org.threeten.bp.ZoneId zone = org.threeten.bp.ZoneId.of(timeZone.getID());
                    Objects.requireNonNull(endingInstant);
                    org.threeten.bp.ZonedDateTime endingDateTime = org.threeten.bp.ZonedDateTime.ofInstant(endingInstant, zone);
                    Calendar endingCalendar = Calendar.getInstance(scheduler.currentTime.getTimeZone());
                    // The calendar starts at the current time in the scheduler's zone. It then
                    // takes the year and day of year of the date a week earlier and the time
                    // 19:00:00.000. For example, an expiry at 08:00 on day D gives 19:00 on day D
                    // minus 7.
                    endingCalendar.set(Calendar.YEAR, endingDateTime.get(org.threeten.bp.temporal.ChronoField.YEAR));
                    endingCalendar.set(Calendar.DAY_OF_YEAR, endingDateTime.get(org.threeten.bp.temporal.ChronoField.DAY_OF_YEAR));
                    endingCalendar.set(Calendar.HOUR_OF_DAY, 19);
                    endingCalendar.set(Calendar.MINUTE, 0);
                    endingCalendar.set(Calendar.SECOND, 0);
                    endingCalendar.set(Calendar.MILLISECOND, 0);
                    TimeZone timeZone1 = scheduler.currentTime.getTimeZone();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(timeZone1, "currentTime.timeZone");
                    org.threeten.bp.ZonedDateTime endedDateTime = org.threeten.bp.ZonedDateTime.ofInstant(expireDate, org.threeten.bp.ZoneId.of(timeZone1.getID()));
                    Calendar endedCalendar = Calendar.getInstance(scheduler.currentTime.getTimeZone());
                    // The ended reminder keeps the exact expiry instant, because the zone round
                    // trip leaves its millisecond value unchanged.
                    endedCalendar.setTimeInMillis(endedDateTime.toInstant().toEpochMilli());
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(endingCalendar, "subscriptionEndingNotificationDateTime");
                    // Delays are in milliseconds from the scheduler's currentTime. For example, if
                    // now is 08:00 ten days before an 08:00 expiry, the ending delay is about 3
                    // days 11 hours and the ended delay is 10 days.
                    long endingDelay = endingCalendar.getTimeInMillis() - scheduler.currentTime.getTimeInMillis();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(endedCalendar, "subscriptionEndedNotificationDateTime");
                    long endedDelay = endedCalendar.getTimeInMillis() - scheduler.currentTime.getTimeInMillis();
                    boolean debugNotifications = DebugFlags.DEBUG_NOTIFICATIONS;
                    if (debugNotifications) {
                        long endingMinutes = endingDelay / 1000 / 60;
                    }
                    if (debugNotifications) {
                        long endedMinutes = endedDelay / 1000 / 60;
                    }
                    // A negative delay means that moment has passed, so that reminder is skipped;
                    // a zero delay is still scheduled. With the expiry 3 days away, only the ended
                    // reminder is enqueued.
                    if (endedDelay >= 0L) {
                        // The final true here and false below tell the ended and ending requests
                        // apart.
                        androidx.work.OneTimeWorkRequest workRequest = scheduler.createExpiryWorkRequest(endedDelay, expireDate, premium, true);
                        // REPLACE makes a newer list override any request still queued under the
                        // same unique name.
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(scheduler.workManager.enqueueUniqueWork("SUBSCRIPTION_ENDED_NOTIFICATION_WORKER_UNIQUE_NAME", policy, workRequest),
                                "workManager.enqueueUniqu\u2026icy.REPLACE, workRequest)");
                    }
                    if (endingDelay >= 0L) {
                        androidx.work.OneTimeWorkRequest workRequest = scheduler.createExpiryWorkRequest(endingDelay, expireDate, premium, false);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(scheduler.workManager.enqueueUniqueWork("SUBSCRIPTION_ENDS_NOTIFICATION_WORKER_UNIQUE_NAME", policy, workRequest),
                                "workManager.enqueueUniqu\u2026icy.REPLACE, workRequest)");
                    }
                }
            }
        }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
        NavUtils.addDisposable(disposables, d);
    }

    @Override
    public void onInactive() {
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

    public SubscriptionExpiryPresenter(AppContext appContext) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appContext, "appContext");
        // Each presenter builds its own scheduler from the app context.
        ExpiryNotificationScheduler subscriptionExpiryScheduler = new ExpiryNotificationScheduler(appContext);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appContext, "appContext");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subscriptionExpiryScheduler, "subscriptionExpiryNotificationScheduler");
        this.appContext = appContext;
        expiryScheduler = subscriptionExpiryScheduler;
        disposables = new io.reactivex.disposables.CompositeDisposable();
        pendingActions = new CompositeReleasable();
    }


}
