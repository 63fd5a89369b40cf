/*
 * Logs an analytics event describing how a user answered the follow-up rating prompt. accept is
 * handed an EventListener and maps the ordinal of the screen's response to a sentence describing
 * the action and a short button label. It logs both under the Rating category with the
 * FOLLOW_UP_RATING_RESPONSE dimension.
 */
package app.screens2;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.DimensionProperty;

public final class RatingResponseListener implements ValueConsumer {
    public final GarlaRoGreatController screen;

    public RatingResponseListener(GarlaRoGreatController screen) {
        this.screen = screen;
    }

    @Override
    public final void accept(Object listener) {
        GarlaRoGreatController screen = this.screen;
        EventListener eventListener = (EventListener) listener;
        String action;
        String responseLabel;
        // The mapping depends on enum declaration order: 0 is Rate Now, 1 Later, 2 No Thanks, 3
        // Back. Reordering the enum changes which label is logged, and any ordinal above 3 returns
        // without logging.
        switch (screen.response.ordinal()) {
            case 0:
                action = "Happy user chooses to rate the app";
                responseLabel = "Rate Now";
                break;
            case 1:
                action = "Happy user chooses to rate the app later";
                responseLabel = "Later";
                break;
            case 2:
                action = "Happy user does not want to rate the app";
                responseLabel = "No Thanks";
                break;
            case 3:
                action = "Happy user goes back from rating screen";
                responseLabel = "Back";
                break;
            default:
                return;
        }
        // Every handled case sets two non-empty strings, so this check passes for all four
        // ordinals.
        if (!action.isEmpty() && !responseLabel.isEmpty()) {
            eventListener.logEvent(Event2.of(new DimensionProperty("FOLLOW_UP_RATING_RESPONSE", responseLabel),
                    new CategoryProperty("Rating"),
                    new ActionProperty(action)));
        }
    }
}
