/*
 * Forwards position source changes to a NextInstructionPresenter: the new source is stored as the
 * presenter's gpsState and then updateVisualState is called.
 */
package app.nav.ui;

import app.util.DebugFlags;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

public final class PositionStatusListener implements CurrentPositionTask.PositionSourceHandler {
    public final NextInstructionPresenter presenter;

    public PositionStatusListener(NextInstructionPresenter nextInstructionPresenter) {
        this.presenter = nextInstructionPresenter;
    }

    @Override
    public final void setSource(CurrentPositionTask.PositionSourceHandler.PositionSource positionSource) {
        if (DebugFlags.DEBUG_STATUS) {
            this.presenter.positionTask.getMscTagName();
            String message = "onPositionStatusChanged(" + positionSource + ")";
        }
        // gpsState is assigned before updateVisualState runs, so the refresh happens with the new
        // source already in place.
        this.presenter.gpsState = positionSource;
        this.presenter.updateVisualState();
    }
}
