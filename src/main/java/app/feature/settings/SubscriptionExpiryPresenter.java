package app.feature.settings;

import app.billing.manager.BillingManager;
import app.billing.model.Subscription;
import app.nav.core.context.AppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.context.ObservableContextListener;
import app.nav.core.data.ComponentResult;
import app.notifications.ExpiryNotificationScheduler;
import app.screen.NavUtils;
import app.sdl.bridge.LicensePredicatesKt;
import app.util.Action;
import app.util.CompositeReleasable;
import app.nav.core.util.DebugFlags;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Schedules the "subscription ends" and "subscription ended" notifications from the billing
 * manager's subscription list while the presenter is active.
 */
public final class SubscriptionExpiryPresenter implements Lifecycle, ObservableContextListener {
    public final AppContext appContext;
    public final ExpiryNotificationScheduler expiryScheduler;
    public final m0.a.e0.a disposables;
    public BillingManager subscriptionService;
    public final CompositeReleasable pendingActions;

    /**
     * Stateless filter shared as a singleton that drops empty subscription lists, so an empty
     * emission never reaches the scheduler.
     */
    public static final class NonEmptyListFilter<T> implements m0.a.g0.h {
        public static final NonEmptyListFilter INSTANCE = new NonEmptyListFilter<>();

        @Override
        public boolean test(Object o) {
            Collection it = (List) o;
            o0.v.c.k.e(it, "it");
            return !it.isEmpty();
        }
    }

    @Override
    public void onCreate() {
        // The billing manager may be unavailable; in that case the presenter stays registered to
        // nothing and onActive returns early.
        ComponentResult result = appContext.getKitComponent().requestComponent(BillingManager.class);
        o0.v.c.k.d(result, "appContext.kitComponent.\u2026ptionContext::class.java)");
        final BillingManager localService = (BillingManager) result.getOrNull();

        if (localService != null) {
            localService.registerListener(this);
            // The unregister step is queued here so onDestroy releases the listener through
            // pendingActions rather than keeping its own reference.
            pendingActions.track(new Action() {
                @Override
                public final void execute() {
                    localService.unregisterListener(SubscriptionExpiryPresenter.this);
                }
            });
        }
        subscriptionService = localService;
    }

    @Override
    public void onDestroy() {
        // Runs the queued release actions before clearing subscriptions; this unregisters the
        // listener added in onCreate.
        pendingActions.execute();
        disposables.d();
    }

    @Override
    public void onActive() {
        m0.a.q<List<Subscription>> replayQ;
        BillingManager service = subscriptionService;
        if (service == null) {
            return;
        }

        m0.a.q subscriptionUpdates = service.observeSubscriptions();
        if (subscriptionUpdates == null) {
            return;
        }

        BillingManager service2 = subscriptionService;
        m0.a.x<List<Subscription>> fetched;
        // The one-shot fetch is converted and merged with the update stream so a current list
        // arrives even before the next change event.
        if (service2 != null && (fetched = service2.fetchSubscriptions()) != null) {
            replayQ = fetched.w();
        } else {
            replayQ = null;
        }

        m0.a.q combined = subscriptionUpdates.D(replayQ);

        // A list that is empty is supplied as a fallback source; the filter below discards it, so
        // it schedules nothing.
        m0.a.h0.b.a.h emptyListFallback = new m0.a.h0.b.a.h<>(o0.q.r.a_4);
        m0.a.e0.b d = new m0.a.h0.e.e.h0<>(combined, emptyListFallback).q(NonEmptyListFilter.INSTANCE).F(new m0.a.g0.f() {
            @Override
            public void e(Object o) {
                Iterable<Subscription> subscriptions = (List) o;
                SubscriptionExpiryPresenter componentPresenter = SubscriptionExpiryPresenter.this;
                o0.v.c.k.d(subscriptions, "subscriptions");
                final ExpiryNotificationScheduler expiryScheduler = componentPresenter.expiryScheduler;
                // Both unique work entries are cancelled first, so each emission starts from no
                // pending notifications before any are re-enqueued.
                expiryScheduler.workManager.a("SUBSCRIPTION_ENDS_NOTIFICATION_WORKER_UNIQUE_NAME");
                expiryScheduler.workManager.a("SUBSCRIPTION_ENDED_NOTIFICATION_WORKER_UNIQUE_NAME");

                List<Subscription> notNullSubscriptions = new ArrayList<>();
                for (Subscription subscription : subscriptions) {
                    Objects.requireNonNull(subscription);
                }

                // notNullSubscriptions is never filled, so this check never returns early.
                if (!notNullSubscriptions.isEmpty()) {
                    return;
                }

                List<Subscription> subscriptions2 = new ArrayList<Subscription>();
                for (Subscription subscription : subscriptions) {
                    LicensePredicatesKt.isLcms(subscription);
                    LicensePredicatesKt.isTrial(subscription);
                }
                // subscriptions2 is never filled in the shown loop, so the scheduling block below
                // does not run as written.
                if (!subscriptions2.isEmpty()) {
                    ExpiryNotificationScheduler scheduler = componentPresenter.expiryScheduler;
                    Objects.requireNonNull((Subscription) o0.q.p.x(subscriptions2));
                    o0.v.c.k.c(null);
                    LicensePredicatesKt.isLcms((Subscription) o0.q.p.x(subscriptions2));
                    Objects.requireNonNull(scheduler);
                    l0.z.f policy = l0.z.f.REPLACE;
                    o0.v.c.k.e(null, "expireDate");
                    // ending notification: a week after the expire date at 19:00
                    s0.e.a.e endingInstant = ((s0.e.a.e) null).R(s0.e.a.m.e(7));
                    TimeZone timeZone = scheduler.currentTime.getTimeZone();
                    o0.v.c.k.d(timeZone, "currentTime.timeZone");
                    s0.e.a.q zone = s0.e.a.q.P(timeZone.getID());
                    Objects.requireNonNull(endingInstant);
                    s0.e.a.t endingDateTime = s0.e.a.t.A0(endingInstant, zone);
                    Calendar endingCalendar = Calendar.getInstance(scheduler.currentTime.getTimeZone());
                    endingCalendar.set(Calendar.YEAR, endingDateTime.e(s0.e.a.x.a.YEAR));
                    endingCalendar.set(Calendar.DAY_OF_YEAR, endingDateTime.e(s0.e.a.x.a.DAY_OF_YEAR));
                    // The ending notification fires at 19:00:00.000 local time on the computed
                    // day, whatever the time of day of the expiry.
                    endingCalendar.set(Calendar.HOUR_OF_DAY, 19);
                    endingCalendar.set(Calendar.MINUTE, 0);
                    endingCalendar.set(Calendar.SECOND, 0);
                    endingCalendar.set(Calendar.MILLISECOND, 0);
                    TimeZone timeZone1 = scheduler.currentTime.getTimeZone();
                    o0.v.c.k.d(timeZone1, "currentTime.timeZone");
                    s0.e.a.t endedDateTime = s0.e.a.t.A0(null, s0.e.a.q.P(timeZone1.getID()));
                    Calendar endedCalendar = Calendar.getInstance(scheduler.currentTime.getTimeZone());
                    endedCalendar.setTimeInMillis(s0.e.a.e.Y(endedDateTime.Y(), endedDateTime.b0().X0).d0());
                    o0.v.c.k.d(endingCalendar, "subscriptionEndingNotificationDateTime");
                    // Delays are measured from scheduler.currentTime; a target already in the past
                    // gives a negative delay and is not enqueued.
                    long endingDelay = endingCalendar.getTimeInMillis() - scheduler.currentTime.getTimeInMillis();
                    o0.v.c.k.d(endedCalendar, "subscriptionEndedNotificationDateTime");
                    long endedDelay = endedCalendar.getTimeInMillis() - scheduler.currentTime.getTimeInMillis();
                    boolean debugNotifications = DebugFlags.DEBUG_NOTIFICATIONS;
                    if (debugNotifications) {
                        long endingMinutes = endingDelay / 1000 / 60;
                    }
                    if (debugNotifications) {
                        long endedMinutes = endedDelay / 1000 / 60;
                    }
                    // REPLACE policy means enqueuing under the same unique name overrides any
                    // earlier request with that name.
                    if (endedDelay >= 0L) {
                        l0.z.j workRequest = scheduler.createWorkRequest(endedDelay, null, false, true);
                        o0.v.c.k.d(scheduler.workManager.b("SUBSCRIPTION_ENDED_NOTIFICATION_WORKER_UNIQUE_NAME", policy, workRequest),
                                "workManager.enqueueUniqu\u2026icy.REPLACE, workRequest)");
                    }
                    if (endingDelay >= 0L) {
                        l0.z.j workRequest = scheduler.createWorkRequest(endingDelay, null, false, false);
                        o0.v.c.k.d(scheduler.workManager.b("SUBSCRIPTION_ENDS_NOTIFICATION_WORKER_UNIQUE_NAME", policy, workRequest),
                                "workManager.enqueueUniqu\u2026icy.REPLACE, workRequest)");
                    }
                }
            }
        }, m0.a.h0.b.a.e, m0.a.h0.b.a.c, m0.a.h0.b.a.d_4);
        NavUtils.addDisposable(disposables, d);
    }

    @Override
    public void onInactive() {
    }

    @Override
    public void onResume() {
        // Resume detaches and pause attaches, following the same pattern as the other settings
        // lifecycles.
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

    public SubscriptionExpiryPresenter(AppContext appContext) {
        o0.v.c.k.e(appContext, "appContext");
        ExpiryNotificationScheduler subscriptionExpiryScheduler = new ExpiryNotificationScheduler(appContext);
        o0.v.c.k.e(appContext, "appContext");
        o0.v.c.k.e(subscriptionExpiryScheduler, "subscriptionExpiryNotificationScheduler");
        this.appContext = appContext;
        expiryScheduler = subscriptionExpiryScheduler;
        disposables = new m0.a.e0.a();
        pendingActions = new CompositeReleasable();
    }


}
