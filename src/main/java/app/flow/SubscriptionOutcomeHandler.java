/*
 * Reacts to a subscription flow outcome. A LaunchIntentAction clears any planned route, records
 * how many Google accounts the device has as an analytics dimension, logs a "Subscription ended"
 * event and then starts the action's intent. A NoAction fetches the active subscriptions and hands
 * them to SubscriptionReminder, and any other outcome does nothing. The analytics steps run only
 * when the kit supplies an EventListener, and the intent starts either way.
 */
package app.flow;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.context.AppContext;
import app.core.value.RouteRequest;
import app.data.Result2;
import app.event.Event2;
import app.event.EventListener;
import app.event.PropertyKeys;
import app.event.ValueProperty;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.DimensionProperty;
import app.properties.LabelProperty;
import app.reporting.ScreenHost;
import app.screen.NavUtils;
import app.screens2.AppUtilsKt;
import app.settings.NavigationHost;
import app.settings.SubscriptionPlan;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.disposables.Disposable;

public final class SubscriptionOutcomeHandler extends Lambda<Unit> implements Function1<FlowAction, Unit> {
    public final SubscriptionFlow this$0;

    public SubscriptionOutcomeHandler(SubscriptionFlow manager) {
        super(1);
        this.this$0 = manager;
    }

    @Override
    public Unit invoke(FlowAction outcome) {
        Intrinsics.checkNotNullParameter(outcome, "outcome");
        if (outcome instanceof FlowAction.LaunchIntentAction) {
            RoutePlanningTask routePlanningTask = this.this$0.routePlanningTask;
            // Both the route request and the task are reset; nothing is reset when there is no
            // task or the task has no request.
            if (routePlanningTask != null) {
                RouteRequest routeRequest = routePlanningTask.getRouteInfo();
                if (routeRequest != null) {
                    routeRequest.reset();
                    routePlanningTask.resetRoute();
                }
            }
            AppContext appContext = this.this$0.appContext;
            NavigationHost val = appContext.getSystemPort();
            Intrinsics.checkNotNullExpressionValue(val, "appContext.systemPort");
            int countAccounts = AppUtilsKt.countGoogleAccounts(val.getContext());
            // Zero accounts map to UNKNOWN, one to SINGLE_ACCOUNT and two or more to
            // MULTIPLE_ACCOUNTS; a count of 3 fails both checks and yields MULTIPLE_ACCOUNTS. The
            // null cast only names the enum type, because static constants are read without
            // dereferencing the reference.
            PropertyKeys.AccountType accountType = countAccounts != 0
                    ? countAccounts != 1 ? ((PropertyKeys.AccountType) null).MULTIPLE_ACCOUNTS : ((PropertyKeys.AccountType) null).SINGLE_ACCOUNT
                    : ((PropertyKeys.AccountType) null).UNKNOWN;
            Result2<? extends EventListener> optionalAnalyticsContext = appContext.getTheme().getKitAsync(EventListener.class);
            Intrinsics.checkNotNullExpressionValue(optionalAnalyticsContext, "appContext.kitComponent.\u2026yticsContext::class.java)");
            EventListener analyticsContext = (EventListener) optionalAnalyticsContext.orNull();
            // When the kit has no analytics context, the account dimension is not recorded.
            if (analyticsContext != null) {
                analyticsContext.put(PropertyKeys.googleAccountKey, new DimensionProperty("Google account", accountType.label));
            }
            SubscriptionFlow arg0 = this.this$0;
            Result2<? extends EventListener> optionalAnalyticsContext2 = arg0.appContext.getTheme().getKitAsync(EventListener.class);
            Intrinsics.checkNotNullExpressionValue(optionalAnalyticsContext2, "appContext.kitComponent.\u2026yticsContext::class.java)");
            EventListener analyticsContext2 = (EventListener) optionalAnalyticsContext2.orNull();
            if (analyticsContext2 != null) {
                // The event label comes from a global setting and falls back to "unknown" when
                // that setting is unset.
                Event2 event = Event2.of(new ValueProperty[]{new CategoryProperty("Subscription"), new ActionProperty("Subscription ended"),
                        new LabelProperty(arg0.appContext.getSystemPort().getGlobalSettings()
                        .getStringOrDefault("com.obsatro.mobile.pubsub.MOBILE_ANALYTICS_LABEL_FOR_PAYWALL_EVENTS", "unknown"))});
                NavigationHost val2 = arg0.appContext.getSystemPort();
                Intrinsics.checkNotNullExpressionValue(val2, "appContext.systemPort");
                // The subscription type dimension is added only when the default settings contain
                // that key; copyWith's result is assigned back to event, so the logged event
                // carries it.
                if (val2.getDefaultSettings().containsKey("com.obsatro.mobile.SUBSCRIPTION_TYPE")) {
                    NavigationHost val3 = arg0.appContext.getSystemPort();
                    Intrinsics.checkNotNullExpressionValue(val3, "appContext.systemPort");
                    SubscriptionPlan plan = NavUtils.getEnumSettingOrNull(val3.getDefaultSettings(), "com.obsatro.mobile.SUBSCRIPTION_TYPE", SubscriptionPlan.class);
                    event = event.copyWith(new DimensionProperty[]{new DimensionProperty("Subscription type", plan.label)});
                }
                analyticsContext2.logEvent(event);
            }
            // The intent starts after the analytics steps, whether or not any event was logged.
            this.this$0.appContext.getSystemPort().getViewModel(ScreenHost.class).startIntent(((FlowAction.LaunchIntentAction) outcome).intent);
        } else if (outcome instanceof FlowAction.NoAction) {
            SubscriptionFlow arg02 = this.this$0;
            io.reactivex.disposables.CompositeDisposable disposables = arg02.disposables;
            // A failed fetch becomes an empty list, so the reminder runs with no subscriptions and
            // the fetch does not end in an error.
            Disposable disposable = arg02.subscriptionContext.fetchSubscriptions().onErrorReturnItem(kotlin.collections.EmptyList.INSTANCE).subscribe(new SubscriptionReminder<>(arg02), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
            Intrinsics.checkNotNullExpressionValue(disposable, "subscriptionContext.fetc\u2026          }\n            }");
            // Tracking the subscription in the flow's composite lets it be disposed together with
            // the flow's other subscriptions.
            NavUtils.addDisposable(disposables, disposable);
        }
        return Unit.INSTANCE;
    }
}
