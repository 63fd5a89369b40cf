package app.destination.suggestions;

import app.collections.util.CollectionUtils;
import app.suggestion.ProposedDestination;
import app.trip.suggestion.SuggestionTypeFilter;

import java.util.List;

public final class SuggestionsRunnable implements Runnable {
    public final DestinationSuggestions presenter;
    public final DestinationSuggestions.Callback callback;

    @Override public final void run() {
        final DestinationSuggestions presenter = this.presenter;
        final DestinationSuggestions.Callback listener = this.callback;
        // Sends only plain proposed destinations, with no highlighted item.
        listener.onProposalsChanged(null, (List<ProposedDestination>) CollectionUtils.filterTo(
                presenter.proposals,
                ArrayListSupplier.INSTANCE,
                new SuggestionTypeFilter(ProposedDestination.SuggestionType.PROPOSED_DESTINATION)
        ));
    }

    public SuggestionsRunnable(DestinationSuggestions presenter, DestinationSuggestions.Callback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }
}
