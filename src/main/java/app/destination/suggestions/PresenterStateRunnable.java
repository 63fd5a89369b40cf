/*
 * Runnable that, when run, replaces the presenter's proposal cache with the shared EMPTY snapshot
 * through setCacheState, the same reset SuggestionsConsumer performs.
 */
package app.destination.suggestions;

public final class PresenterStateRunnable implements Runnable {
    public final DestinationSuggestions presenter;
    @Override public final void run() {
        final DestinationSuggestions presenter = this.presenter;
        presenter.setCacheState(DestinationSuggestions.ProposalSnapshot.EMPTY);
    }

    public PresenterStateRunnable(DestinationSuggestions presenter) {
        this.presenter = presenter;
    }
}
