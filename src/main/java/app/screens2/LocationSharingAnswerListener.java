/*
 * Logs an onboarding analytics event recording whether the user accepted or denied location
 * sharing. The consumer receives an EventListener and sends it an event with a fixed category,
 * action and label. Only the dimension value differs, and it is chosen by the flag given at
 * construction.
 */
package app.screens2;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.DimensionProperty;
import app.properties.LabelProperty;

public final class LocationSharingAnswerListener implements ValueConsumer {
    /**
     * Fixed at construction; selects "accepted" or "denied" for the dimension value.
     */
    public final boolean accepted;

    public LocationSharingAnswerListener(boolean accepted) {
        this.accepted = accepted;
    }

    @Override
    public final void accept(Object obj) {
        boolean isAccepted = this.accepted;
        EventListener eventListener;
        if (isAccepted) {
            // The consumed object must be an EventListener; anything else fails the cast with a
            // ClassCastException.
            eventListener = (EventListener) obj;
            eventListener.logEvent(Event2.of(
                    new CategoryProperty("Onboarding"),
                    new ActionProperty("Location sharing answered"),
                    new LabelProperty("Onboarding"),
                    new DimensionProperty("Configuration - location sharing", "Location sharing accepted")));
        } else {
            eventListener = (EventListener) obj;
            eventListener.logEvent(Event2.of(
                    new CategoryProperty("Onboarding"),
                    new ActionProperty("Location sharing answered"),
                    new LabelProperty("Onboarding"),
                    new DimensionProperty("Configuration - location sharing", "Location sharing denied")));
        }
    }
}
