/*
 * Shared predicate that accepts a proposed destination only when its suggestion type is not
 * SCHEDULED_EVENT, the same test NotScheduledEventPredicate applies.
 */
package app.destination.suggestions;

import app.data.Predicate;
import app.trip.suggestion.ProposedDestination2;

public final class NotScheduledEventFilter implements Predicate<ProposedDestination2> {
    public static final NotScheduledEventFilter INSTANCE = new NotScheduledEventFilter();
    @Override public final boolean test(ProposedDestination2 it) {
        return it.getSuggestionType() != ProposedDestination2.SuggestionType.SCHEDULED_EVENT;
    }

}
