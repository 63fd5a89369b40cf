/*
 * Logs an analytics event marking the start of the onboarding flow. The event uses category and
 * label "Onboarding" and action "Onboarding flow started". It is a stateless singleton.
 */
package app.startup.hooks;

import app.data.ValueConsumer;
import app.analytics.core.AnalyticsContext;
import app.event.Event2;
import app.event.ValueProperty;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.LabelProperty;

public final class OnboardingStartedListener implements ValueConsumer<AnalyticsContext> {
    public static final OnboardingStartedListener INSTANCE = new OnboardingStartedListener();

    @Override
    public final void accept(AnalyticsContext analyticsContext) {
        analyticsContext.logEvent(Event2.of(new ValueProperty[]{new CategoryProperty("Onboarding"), new ActionProperty("Onboarding flow started"), new LabelProperty("Onboarding")}));
    }
}
