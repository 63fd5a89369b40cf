/*
 * Maps a suggested destination's category to a fixed English label, and at construction asks the
 * theme for an EventListener kit asynchronously, keeping the pending result in a public field.
 */
package app.screens;

import app.context.AppContext;
import app.data.Result2;
import app.event.EventListener;
import app.trip.suggestion.ProposedDestination2;

public class AddressLabelProvider {

    public final Result2<EventListener> listenerResult;

    public AddressLabelProvider(AppContext appContext) {
        listenerResult = appContext.getTheme().getKitAsync(EventListener.class);
    }

    public final String labelFor(ProposedDestination2.SuggestionType category) {
        switch (category.ordinal()) {
        case 0:
            return "Home";
        case 1:
            return "Work";
        case 2:
            return "Other favorite";
        }
        // Any ordinal other than 0, 1 or 2 falls through to this label.
        return "Not saved address";
    }

}
