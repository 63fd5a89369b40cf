/*
 * Logs one "Subscription changed" event to the EventListener passed to accept. The event carries a
 * fixed category, action and label, plus the label of the plan derived from the subscription given
 * at construction.
 */
package app.screens2;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.DimensionProperty;
import app.properties.LabelProperty;
import app.settings.SubscriptionPlan;
import app.billing.model.SubscriptionDetails;

/**
 * Consumer that sends subscription change event.
 */
public final class SubscriptionChangedListener implements ValueConsumer {
    /**
     * The subscription that has changed.
     */
    public final SubscriptionDetails subscription;

    public SubscriptionChangedListener(SubscriptionDetails subscription) {
        this.subscription = subscription;
    }

    @Override
    public void accept(Object obj) {
        // The plan is derived anew on each accept from the same stored SubscriptionDetails.
        SubscriptionPlan plan = AppUtilsKt.getSubscriptionPlan(subscription);
        ((EventListener) obj).logEvent(Event2.of(
                new CategoryProperty("Subscription"),
                new ActionProperty("Subscription changed"),
                new LabelProperty("Settings - subscription"),
                new DimensionProperty("Subscription type", plan.label)
        ));
    }
}
