package app.nav.ui;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.value.TripStatus;

/**
 * Forwards position snapshots to the presenter's distance-format listener (its base class's) and
 * then rebuilds the instruction list.
 */
public final class PositionListener implements CurrentPositionTask.SnapshotListener {
    public final InstructionListPresenter presenter;

    public PositionListener(InstructionListPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public final void onLocationReady(TripStatus tripStatus) {
        ((DistanceFormatController) presenter).positionListener.onLocationReady(tripStatus);
        // The rebuild runs after forwarding so the list is built from the updated position.
        presenter.rebuildList();
    }


}
