package app.destination.suggestions;

import app.data.Predicate;
import app.suggestion.ProposedDestination;

public final class NotScheduledEventFilter implements Predicate<ProposedDestination> {
    public static final NotScheduledEventFilter INSTANCE = new NotScheduledEventFilter();
    @Override public final boolean test(ProposedDestination it) {
        // Keeps everything except scheduled events.
        return it.getSuggestionType() != ProposedDestination.SuggestionType.SCHEDULED_EVENT;
    }

}
