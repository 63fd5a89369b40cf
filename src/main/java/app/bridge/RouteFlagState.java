/*
 * Boolean state seeded from the candidate manager's multipleCandidates field. A ListListener is
 * added to the manager's listeners, and an ObserverRemover for it joins disposables.
 */
package app.bridge;

import app.nav.ui.MapMatchCandidateManager;
import app.model.StateHolder;

public class RouteFlagState extends StateHolder<Boolean> {
    public RouteFlagState(MapMatchCandidateManager candidateManager) {
        super(candidateManager.multipleCandidates);

        ListListener listener = new ListListener(this, candidateManager);
        candidateManager.listeners.add(listener);

        ObserverRemover remover = new ObserverRemover(candidateManager, listener);
        disposables.add(remover);
    }
}
