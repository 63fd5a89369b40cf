package app.destination.suggestions;

import app.data.Predicate;
import app.suggestion.ProposedDestination;

public final class ProposedDestinationPredicate implements Predicate<ProposedDestination> {
    public static final ProposedDestinationPredicate INSTANCE = new ProposedDestinationPredicate();
    @Override public final boolean test(final ProposedDestination proposedDestination) {
        // Uses equals, so a null suggestion type throws rather than testing false.
        return proposedDestination.getSuggestionType().equals(ProposedDestination.SuggestionType.PROPOSED_DESTINATION);
    }

}
