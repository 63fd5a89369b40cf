package app.destination.suggestions;

import app.data.Predicate;
import app.suggestion.ProposedDestination;

public final class ScheduledEventPredicate implements Predicate<ProposedDestination> {
    public static final ScheduledEventPredicate INSTANCE = new ScheduledEventPredicate();
    @Override public final boolean test(final ProposedDestination proposedDestination) {
        // Uses equals, so a null suggestion type throws rather than testing false.
        return proposedDestination.getSuggestionType().equals(ProposedDestination.SuggestionType.SCHEDULED_EVENT);
    }

}
