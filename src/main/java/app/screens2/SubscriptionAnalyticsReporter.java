/*
 * Shared value consumer that logs a subscription-expiry warning event to whatever EventListener it
 * is given, with category "Subscription" and label "Home screen".
 */
package app.screens2;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.event.ValueProperty;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.LabelProperty;

public final class SubscriptionAnalyticsReporter<T> implements ValueConsumer {
    public static final SubscriptionAnalyticsReporter INSTANCE = new SubscriptionAnalyticsReporter<>();

    @Override
    public void accept(Object o) {
        // Anything other than an EventListener makes this cast throw, and null throws when
        // logEvent is called.
        EventListener eventListener = (EventListener) o;
        eventListener.logEvent(Event2
            .of(new ValueProperty[]{new CategoryProperty("Subscription"), new ActionProperty("Subscription expires"
                + " warning"), new LabelProperty("Home screen")}));
    }
}
