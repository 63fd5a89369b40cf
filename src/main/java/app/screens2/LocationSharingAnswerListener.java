package app.screens2;

import app.data.ValueConsumer;
import app.event.EventWithCategory;
import app.event.WelnenixEventListener;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.DimensionProperty;
import app.properties.LabelProperty;

/**
 * This records the onboarding location-sharing answer as one analytics event. The two branches
 * differ only in the dimension value.
 */
public final class LocationSharingAnswerListener implements ValueConsumer {
    public final boolean accepted;

    public LocationSharingAnswerListener(boolean accepted) {
        this.accepted = accepted;
    }

    @Override
    public final void trackAnswer(Object obj) {
        boolean isAccepted = this.accepted;
        WelnenixEventListener eventListener;
        if (isAccepted) {
            eventListener = (WelnenixEventListener) obj;
            eventListener.track(EventWithCategory.of(
                    new CategoryProperty("Onboarding"),
                    new ActionProperty("Location sharing answered"),
                    new LabelProperty("Onboarding"),
                    new DimensionProperty("Configuration - location sharing", "Location sharing accepted")));
        } else {
            eventListener = (WelnenixEventListener) obj;
            eventListener.track(EventWithCategory.of(
                    new CategoryProperty("Onboarding"),
                    new ActionProperty("Location sharing answered"),
                    new LabelProperty("Onboarding"),
                    new DimensionProperty("Configuration - location sharing", "Location sharing denied")));
        }
    }
}
