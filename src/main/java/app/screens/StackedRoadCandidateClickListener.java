package app.screens;

import android.view.View;

import app.core.InterfaceInfo;
import app.text.ClickListener;

/**
 * Picks one stacked road candidate: the candidate task is told the chosen candidate's id, then
 * the stacked road screen closes.
 */
public final class StackedRoadCandidateClickListener implements ClickListener {
    public final StackedRoadPresenter screen;
    public final InterfaceInfo candidate;

    public StackedRoadCandidateClickListener(StackedRoadPresenter screen, InterfaceInfo candidate) {
        this.screen = screen;
        this.candidate = candidate;
    }

    @Override
    public void onClick(View view) {
        // setSearchRadius hands the id on as the map match request (requestMapMatch) that sets
        // the candidate.
        if (screen.stackedRoadLoader.candidateTask != null) {
            screen.stackedRoadLoader.candidateTask.setSearchRadius(candidate.getId());
        }
        screen.refresh();
    }
}
