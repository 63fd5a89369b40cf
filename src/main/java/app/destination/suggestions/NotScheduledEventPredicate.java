/*
 * Shared predicate keeping proposed destinations that are not scheduled events;
 * SuggestionsConsumer uses it to drop scheduled events before searching for a high-confidence
 * destination.
 */
package app.destination.suggestions;

import app.data.Predicate;
import app.trip.suggestion.ProposedDestination2;

public final class NotScheduledEventPredicate implements Predicate<ProposedDestination2> {
    public static final NotScheduledEventPredicate INSTANCE = new NotScheduledEventPredicate();
    @Override public final boolean test(final ProposedDestination2 proposedDestination) {
        return proposedDestination.getSuggestionType() != ProposedDestination2.SuggestionType.SCHEDULED_EVENT;
    }

}
