/*
 * Consumer of a Boolean flag that sets the suggestions task options to a SuggestionEntry for this
 * presenter and request id, carrying 10 when the flag is true and 0 otherwise.
 */
package app.destination.suggestions;

import app.trip.suggestion.SuggestionEntry;

import io.reactivex.functions.Consumer;

public final class PresenterToggleConsumer implements Consumer {
    public final DestinationSuggestions presenter;
    public final int requestId;

    @Override public final void accept(final Object enabled) {
        presenter.suggestionsTask.setOptions(new SuggestionEntry(presenter, requestId, (Boolean) enabled ? 10 : 0));
    }

    public PresenterToggleConsumer(DestinationSuggestions presenter, int requestId) {
        this.presenter = presenter;
        this.requestId = requestId;
    }
}
