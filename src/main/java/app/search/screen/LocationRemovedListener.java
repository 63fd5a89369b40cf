/*
 * Reacts to the timed outcome of removing a suggested location. When success is false, it drops
 * the entry with the given id from the shared suggestions and from the owner's location list,
 * clears the last position if it matches, and records the dismissal. Whatever the outcome, it
 * closes the suggestions once no proposals are left.
 */
package app.search.screen;

import app.destination.suggestions.DestinationSuggestions;
import app.navview.TimerListener;
import app.trip.suggestion.ProposedDestination2;

public final class LocationRemovedListener implements TimerListener {

    public final SuggestionsScreen owner;

    @Override
    public final void onTimed(boolean success, long id) {
        DestinationSuggestions suggestions;
        if (!success) {
            suggestions = owner.suggestions;
            ProposedDestination2 last = suggestions.lastPosition;
            if (last != null && id == last.getId()) {
                suggestions.lastPosition = null;
            }
            // Only the first matching entry is removed; the break right after remove stops the
            // for-each iterator before it advances over the changed list.
            for (ProposedDestination2 destination : suggestions.proposals) {
                if (destination.getId() == id) {
                    suggestions.proposals.remove(destination);
                    break;
                }
            }
            for (ProposedDestination2 location : owner.locations) {
                if (location.getId() == id) {
                    owner.locations.remove(location);
                    break;
                }
            }
            owner.onSuggestionDismissed();
        }
        // This check runs on success as well, so a successful call with an already empty proposal
        // list still dismisses the suggestions.
        if (owner.suggestions.proposals.size() == 0) {
            owner.dismissSuggestions();
        }
    }

    public LocationRemovedListener(SuggestionsScreen suggestionsScreen) {
        this.owner = suggestionsScreen;
    }
}
