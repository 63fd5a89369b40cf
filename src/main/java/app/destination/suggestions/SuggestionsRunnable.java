/*
 * Runnable that sends one listener the presenter's proposals filtered to PROPOSED_DESTINATION
 * entries, with null where ListCallbackRunnable passes the last position. Scheduled events and
 * other types are left out, and the filter reads the presenter's list when run, not when the
 * runnable is built.
 */
package app.destination.suggestions;

import app.screen.NavUtils;
import app.trip.suggestion.ProposedDestination2;
import app.trip.suggestion.SuggestionTypeFilter;

import java.util.List;

public final class SuggestionsRunnable implements Runnable {
    public final DestinationSuggestions presenter;
    public final DestinationSuggestions.SuggestionsListener callback;

    @Override public final void run() {
        final DestinationSuggestions presenter = this.presenter;
        final DestinationSuggestions.SuggestionsListener listener = this.callback;
        listener.onProposalsChanged(null, (List<ProposedDestination2>) NavUtils.filter(presenter.proposals, new SuggestionTypeFilter(ProposedDestination2.SuggestionType.PROPOSED_DESTINATION)
        ));
    }

    public SuggestionsRunnable(DestinationSuggestions presenter, DestinationSuggestions.SuggestionsListener callback) {
        this.presenter = presenter;
        this.callback = callback;
    }
}
