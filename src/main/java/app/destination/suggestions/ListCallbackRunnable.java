/*
 * Runnable that pushes the presenter's lastPosition and proposals to one listener, reading both
 * fields at run time rather than when the runnable is constructed.
 */
package app.destination.suggestions;

public final class ListCallbackRunnable implements Runnable {
    public final DestinationSuggestions presenter;
    public final DestinationSuggestions.SuggestionsListener callback;
    @Override public final void run() {
        final DestinationSuggestions this_ = this.presenter;
        callback.onProposalsChanged(this_.lastPosition, this_.proposals);
    }

    public ListCallbackRunnable(DestinationSuggestions presenter, DestinationSuggestions.SuggestionsListener callback) {
        this.presenter = presenter;
        this.callback = callback;
    }
}
