/*
 * Hands each position update from the current-position task to the presenter by storing the sample
 * in its signpost field. The debug branch only builds a message string, so the stored value is the
 * same whether or not debugging is on.
 */
package app.nav.ui;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.value.PositionSample;
import app.util.DebugFlags;

public final class CurrentRoadListener implements CurrentPositionTask.PositionUpdateListener {
    public final NextInstructionPresenter presenter;

    @Override // com.obsatro.navui.taskkit.currentposition.CurrentPositionTask.PositionUpdateListener
    public final void onPositionUpdated(PositionSample positionSample) {
        NextInstructionPresenter presenter = this.presenter;
        if (DebugFlags.DEBUG) {
            String message = "onCurrentRoad:" + positionSample;
        }
        presenter.signpost = positionSample;
    }

    public CurrentRoadListener(NextInstructionPresenter baseInstructionPresenter) {
        this.presenter = baseInstructionPresenter;
    }
}
