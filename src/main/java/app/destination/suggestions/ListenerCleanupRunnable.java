/*
 * Runnable that clears the presenter's proposals by passing nulls to updateProposals, then, for
 * each registered listener, cancels its pending handler work before telling it the session ended.
 */
package app.destination.suggestions;

import app.screen.SystemHandler;

public final class ListenerCleanupRunnable implements Runnable {
    public final DestinationSuggestions presenter;
    @Override public final void run() {
        final DestinationSuggestions presenter = this.presenter;
        presenter.updateProposals(null, null);
        for (final DestinationSuggestions.SuggestionsListener listener : presenter.listeners) {
            ((SystemHandler) presenter.appContext.getSystemContext().getPreferences()).cancelPending(listener);
            listener.onSessionEnded();
        }
    }

    public ListenerCleanupRunnable(DestinationSuggestions presenter) {
        this.presenter = presenter;
    }
}
