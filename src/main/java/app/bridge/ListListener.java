package app.bridge;

import app.model.StateHolder;
import app.nav.ui.MapMatchCandidateManager;

import java.util.List;

public final class ListListener implements MapMatchCandidateManager.CandidateListener {
    public final CandidateListState target;
    public final MapMatchCandidateManager manager;

    /**
     * The list argument is ignored; the manager's current candidates are published instead.
     */
    @Override
    public final void onCandidatesChanged(List list) {
        StateHolder target = this.target;
        MapMatchCandidateManager manager = this.manager;
        target.setValue(manager.candidates);
    }

    public ListListener(CandidateListState target, MapMatchCandidateManager manager) {
        this.target = target;
        this.manager = manager;
    }
}
