package app.bridge;

import app.model.StateHolder;
import app.nav.ui.MapMatchCandidateManager;

import java.util.List;

public final class ListListener implements MapMatchCandidateManager.CandidatesListener {
    public final RouteFlagState target;
    public final MapMatchCandidateManager manager;

    /**
     * The list argument is ignored; whether the manager now has more than one candidate is published instead.
     */
    @Override
    public final void onCandidatesChanged(List list) {
        StateHolder target = this.target;
        MapMatchCandidateManager manager = this.manager;
        target.setValue(manager.multipleCandidates);
    }

    public ListListener(RouteFlagState target, MapMatchCandidateManager manager) {
        this.target = target;
        this.manager = manager;
    }
}
