/*
 * Passes the source kind of each position snapshot on to the display settings of the decision
 * point controller, which it shares with that controller.
 */
package app.nav.ui;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.value.TripStatus;

/**
 * TaskListener for updates on the current position.
 */
public final class PositionListener2 implements CurrentPositionTask.SnapshotListener {

    public final DecisionPointController positionTarget;

    public PositionListener2(DecisionPointController positionTarget) {
        this.positionTarget = positionTarget;
    }

    @Override
    public final void onLocationReady(TripStatus t) {
        positionTarget.displaySettings.withSource(t.getSourceKind());
    }
}
