/*
 * Consumer that logs one fixed onboarding analytics event to the EventListener it receives:
 * category and label Onboarding, action All maps viewed.
 */
package app.screens2;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.LabelProperty;

public final class OnboardingAnalyticsTracker<T> implements ValueConsumer {
    /**
     * Shared stateless instance; accept logs the same onboarding event on each call.
     */
    public static final OnboardingAnalyticsTracker INSTANCE = new OnboardingAnalyticsTracker<>();

    @Override
    public void accept(Object obj) {
        // The received value must be an EventListener; anything else throws ClassCastException.
        EventListener analyticsContext = (EventListener) obj;
        analyticsContext.logEvent(Event2.of(new CategoryProperty("Onboarding"), new ActionProperty("All maps viewed"), new LabelProperty("Onboarding")));
    }
}
