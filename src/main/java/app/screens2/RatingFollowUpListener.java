/*
 * Logs one rating follow-up analytics event to the EventListener it is given. The event is chosen
 * from the owner's selectedAction at the moment accept runs, not when the listener was built. Each
 * of the four handled actions logs the same category with its own response dimension and action
 * text; any other value logs nothing.
 */
package app.screens2;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.DimensionProperty;

public final
class RatingFollowUpListener implements ValueConsumer {
    /**
     * The owner that receives the callback.
     */
    public final GarlaRoScreen2 owner;

    public RatingFollowUpListener(GarlaRoScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object obj) {
        // The consumed value must be an EventListener, or the cast throws ClassCastException.
        EventListener listener = ((EventListener) obj);
        // Switching on an enum throws NullPointerException if selectedAction is null.
        switch (owner.selectedAction) {
            case EMAIL_US:
                listener.logEvent(Event2.of(
                        new DimensionProperty("FOLLOW_UP_RATING_RESPONSE", "Email us")
                        , new CategoryProperty("Rating")
                        , new ActionProperty("Unhappy user chooses to email us")
                ));
                break;
            case APP_HELP:
                listener.logEvent(Event2.of(
                        new DimensionProperty("FOLLOW_UP_RATING_RESPONSE", "App Help")
                        , new CategoryProperty("Rating")
                        , new ActionProperty("Unhappy user chooses app help")
                ));
                break;
            case NO_RATE:
                listener.logEvent(Event2.of(
                        new DimensionProperty("FOLLOW_UP_RATING_RESPONSE", "No Thanks")
                        , new CategoryProperty("Rating")
                        , new ActionProperty("Unhappy user does not want to rate the app")
                ));
                break;
            case GO_BACK:
                listener.logEvent(Event2.of(
                        new DimensionProperty("FOLLOW_UP_RATING_RESPONSE", "Back")
                        , new CategoryProperty("Rating")
                        , new ActionProperty("Unhappy user goes back from rating screen")
                ));
                break;
            // Unlisted actions fall through here silently, so adding an action needs a new case to
            // be logged.
            default:
                break;
        }
    }
}
