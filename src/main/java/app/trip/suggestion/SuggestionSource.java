/*
 * Supplies trip suggestions as a SuggestionTrips bundle.
 */
package app.trip.suggestion;

public interface SuggestionSource {
    SuggestionTrips getTrips();
}
