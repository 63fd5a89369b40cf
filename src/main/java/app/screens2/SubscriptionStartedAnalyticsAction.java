/*
 * Consumer that logs a Subscription started analytics event to the EventListener it receives. The
 * label is taken from global settings, and the subscription plan's label is attached as the
 * Subscription type dimension.
 */
package app.screens2;

import app.billing.model.SubscriptionDetails;
import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.DimensionProperty;
import app.properties.LabelProperty;
import app.screens.BaseScreen;
import app.settings.SubscriptionPlan;

public final class SubscriptionStartedAnalyticsAction implements ValueConsumer {
    public final BaseScreen host;
    public final SubscriptionDetails subscription;

    public SubscriptionStartedAnalyticsAction(BaseScreen paywallScreen2, SubscriptionDetails subscriptionDetails) {
        this.host = paywallScreen2;
        this.subscription = subscriptionDetails;
    }

    @Override
    public final void accept(Object obj) {
        BaseScreen screen = this.host;
        SubscriptionDetails subscriptionDetails = this.subscription;
        // The cast fails with ClassCastException if the received value is not an EventListener.
        EventListener eventListener = (EventListener) obj;
        // The label comes from the global setting MOBILE_ANALYTICS_LABEL_FOR_PAYWALL_EVENTS; when
        // it is not set, the event is labelled unknown.
        String label = screen.host.getSystemPort().getGlobalSettings().getStringOrDefault("com.obsatro.mobile.pubsub.MOBILE_ANALYTICS_LABEL_FOR_PAYWALL_EVENTS", "unknown");
        // The plan's label is read unchecked, so getSubscriptionPlan must return a
        // non-null plan here.
        SubscriptionPlan plan = AppUtilsKt.getSubscriptionPlan(subscriptionDetails);
        eventListener.logEvent(Event2.of(new CategoryProperty("Subscription"), new ActionProperty("Subscription started"), new LabelProperty(label),
                new DimensionProperty("Subscription type", plan.label)));
    }
}
