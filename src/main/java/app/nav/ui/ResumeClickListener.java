/*
 * Click handler for the decision point view. When the controller's home model is set, it records
 * the current decision point's instruction as rejectedAlternative and finishes the controller.
 */
package app.nav.ui;

import android.view.View;

import app.core.value.Maneuver;
import app.text.ClickListener;

public final class ResumeClickListener implements ClickListener {
    public final DecisionPointController decisionPointController;

    public ResumeClickListener(DecisionPointController decisionPointController) {
        this.decisionPointController = decisionPointController;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing when homeModel is null. A null decisionPoint still finishes the controller,
        // just without recording a rejection.
        if (this.decisionPointController.homeModel != null) {
            Maneuver decisionPoint = this.decisionPointController.decisionPoint;
            if (decisionPoint != null) {
                this.decisionPointController.rejectedAlternative = decisionPoint.getInstruction();
            }
            this.decisionPointController.finish();
        }
    }
}
