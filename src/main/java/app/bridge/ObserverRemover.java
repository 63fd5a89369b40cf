/*
 * Cleanup action that takes one candidates listener out of a MapMatchCandidateManager, removing it
 * straight from the manager's public listeners collection with the manager and listener captured
 * at construction.
 */
package app.bridge;

import app.nav.ui.MapMatchCandidateManager;
import app.util.Action;

public final class ObserverRemover implements Action {
    public final MapMatchCandidateManager manager;
    public final MapMatchCandidateManager.CandidatesListener listener;

    @Override
    public final void execute() {
        MapMatchCandidateManager manager = this.manager;
        MapMatchCandidateManager.CandidatesListener listener = this.listener;
        manager.listeners.remove(listener);
    }

    public ObserverRemover(MapMatchCandidateManager manager, MapMatchCandidateManager.CandidatesListener listener) {
        this.manager = manager;
        this.listener = listener;
    }
}
