package app.destination.suggestions;

import app.data.Predicate;
import app.suggestion.ProposedDestination;

public final class NotScheduledEventPredicate implements Predicate<ProposedDestination> {
    public static final NotScheduledEventPredicate INSTANCE = new NotScheduledEventPredicate();
    @Override public final boolean test(final ProposedDestination proposedDestination) {
        // Same test as NotScheduledEventFilter; both keep all but scheduled events.
        return proposedDestination.getSuggestionType() != ProposedDestination.SuggestionType.SCHEDULED_EVENT;
    }

}
