package app.screens2;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.DimensionProperty;

public final class RatingResponseListener implements ValueConsumer {
    public final GarlaRoGreatController screen;

    public RatingResponseListener(GarlaRoGreatController screen2) {
        this.screen = screen2;
    }

    @Override
    public final void accept(Object obj) {
        GarlaRoGreatController screen2 = this.screen;
        EventListener eventListener = (EventListener) obj;
        String str;
        String str2;
        // The response's ordinal selects the label, so reordering that enum changes what is
        // reported; any other ordinal sends nothing.
        switch (screen2.response.ordinal()) {
            case 0:
                str = "Happy user chooses to rate the app";
                str2 = "Rate Now";
                break;
            case 1:
                str = "Happy user chooses to rate the app later";
                str2 = "Later";
                break;
            case 2:
                str = "Happy user does not want to rate the app";
                str2 = "No Thanks";
                break;
            case 3:
                str = "Happy user goes back from rating screen";
                str2 = "Back";
                break;
            default:
                return;
        }
        // Every case sets non-empty strings, so this check passes for all four responses.
        if (!str.isEmpty() && !str2.isEmpty()) {
            eventListener.logEvent(Event2.of(new DimensionProperty("FOLLOW_UP_RATING_RESPONSE", str2),
                    new CategoryProperty("Rating"),
                    new ActionProperty(str)));
        }
    }
}
