/*
 * Logs one analytics event marking the onboarding flow as completed when it is handed an
 * EventListener.
 */
package app.startup.hooks;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.DimensionProperty;
import app.properties.LabelProperty;

/**
 * Reports that the onboarding flow was completed.
 */
public final class OnboardingCompletionListener implements ValueConsumer<EventListener> {

    public final OnboardingFinishedHook hookOwner;

    public OnboardingCompletionListener(final OnboardingFinishedHook hookOwner) {
        this.hookOwner = hookOwner;
    }

    @Override
    public final void accept(final EventListener listener) {
        // The dimension holds the owning hook's stored reminder-opened value, or no when that
        // setting is missing; it is read at the time of the call, so the current value is logged.
        listener.logEvent(
            Event2.of(
                new CategoryProperty("Onboarding"),
                new ActionProperty("Onboarding flow completed"),
                new LabelProperty("Onboarding"),
                new DimensionProperty(
                    "Continue from notification",
                    this.hookOwner.settingsStore.getStringOrDefault("com.obsatro.mobile.pubsub.MOBILE_ONBOARDING_REMINDER_OPENED", "no")
                )
            )
        );
    }
}
