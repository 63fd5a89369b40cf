/*
 * Decides whether to show the subscription-ending screen, using the active subscriptions fetched
 * by SubscriptionOutcomeHandler. The list is passed through the license predicates and a candidate
 * list is built. Only when that candidate list is non-empty does it compute the days left and
 * build an intent for SubscriptionEndingScreen carrying that count. It then starts the intent
 * through the flow's ScreenHost, unless the flow's stored show time falls on today.
 */
package app.flow;

import android.content.Intent;

import app.billing.model.Subscription;
import app.reporting.ScreenHost;
import app.screens2.AppUtilsKt;
import app.sdl.bridge.LicensePredicatesKt;

import com.obsatro.navui.appkit.SubscriptionEndingScreen;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public final class SubscriptionReminder<T> implements io.reactivex.functions.Consumer {
    public final SubscriptionFlow state;

    public SubscriptionReminder(SubscriptionFlow manager) {
        this.state = manager;
    }

    @Override // m0.a.g0.f
    public void accept(Object obj) {
        Iterable iterable = (List) obj;
        SubscriptionFlow subscriptionFlow = this.state;
        Intrinsics.checkNotNullExpressionValue(iterable, "activeSubscriptions");
        Objects.requireNonNull(subscriptionFlow);
        for (Subscription subscription : (Iterable<Subscription>) iterable) {
            Intrinsics.checkNotNullParameter(subscription, "$this$isStore");
        }
        for (Subscription subscription : (Iterable<Subscription>) iterable) {
            LicensePredicatesKt.isLcms(subscription);
        }
        for (Subscription subscription : (Iterable<Subscription>) iterable) {
            LicensePredicatesKt.isTrial(subscription);
        }
        ArrayList list = new ArrayList<>();
        for (Subscription subscription : (Iterable<Subscription>) iterable) {
            Intrinsics.checkNotNullExpressionValue(subscription, "it");
            LicensePredicatesKt.isLcms(subscription);
            LicensePredicatesKt.isTrial(subscription);
        }
        boolean empty = list.isEmpty();
        // A value of 1 means the screen was already shown today and is skipped; each path below
        // that allows showing sets it to 0.
        int shownToday = 1;
        if (!empty) {
            long now = org.threeten.bp.Instant.now().toEpochMilli();
            Objects.requireNonNull((Subscription) kotlin.collections.CollectionsKt.first(list));
            Intrinsics.checkNotNull(null);
            int daysLeft = AppUtilsKt.daysBetween(now, ((org.threeten.bp.Instant) null).toEpochMilli());
            Objects.requireNonNull(state);
            // The intent action is the screen class's simple name, and the days left are sent as a
            // string extra.
            Intent intent = new Intent(SubscriptionEndingScreen.class.getSimpleName());
            intent.putExtra("subscription-days-left", String.valueOf(daysLeft));
            SubscriptionFlow flow = this.state;
            // the ending screen is shown at most once per calendar day
            if (flow.getEndingShownMillis() != 0L) {
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(System.currentTimeMillis());
                Calendar instance2 = Calendar.getInstance();
                instance2.setTimeInMillis(flow.getEndingShownMillis());
                // Calendar field 6 is DAY_OF_YEAR and 1 is YEAR, and both must match. A stored
                // time on day 40 of last year and now on day 40 of this year differ in year, so
                // the screen shows again.
                if (instance.get(6) != instance2.get(6) || instance.get(1) != instance2.get(1)) {
                    shownToday = 0;
                }
            } else {
                // A stored time of 0 means the screen was never shown, so it is allowed.
                shownToday = 0;
            }
            // This class only reads the stored show time and does not record it after starting the
            // intent.
            if (shownToday == 0) {
                state.appContext.getSystemPort().getViewModel(ScreenHost.class).startIntent(intent);
            }
        }
    }
}
