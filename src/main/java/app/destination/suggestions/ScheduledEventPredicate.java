/*
 * Shared predicate keeping only SCHEDULED_EVENT entries, which SuggestionsConsumer appends after
 * proposed destinations in its reduced list.
 */
package app.destination.suggestions;

import app.data.Predicate;
import app.trip.suggestion.ProposedDestination2;

public final class ScheduledEventPredicate implements Predicate<ProposedDestination2> {
    public static final ScheduledEventPredicate INSTANCE = new ScheduledEventPredicate();
    @Override public final boolean test(final ProposedDestination2 proposedDestination) {
        return proposedDestination.getSuggestionType().equals(ProposedDestination2.SuggestionType.SCHEDULED_EVENT);
    }

}
