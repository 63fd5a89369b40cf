/*
 * Exposes one fixed SuggestionTrips as a SuggestionSource and returns that same instance from
 * every getTrips call.
 */
package app.placelist;

import app.trip.suggestion.SuggestionSource;
import app.trip.suggestion.SuggestionTrips;

public class DestinationSuggestion implements SuggestionSource {
    public final SuggestionTrips destination;

    public DestinationSuggestion(SuggestionTrips destination, double time) {
        this.destination = destination;
    }

    @Override
    public SuggestionTrips getTrips () {
        return this.destination;
    }
}
