/*
 * On each change of the candidate's model, turns its selection state into a SELECTED or UNSELECTED
 * speed limit state in the model of its speed limit view.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigStackedRoadCandidateView;
import com.obsatro.navui.viewkit.NavSpeedLimitView;

import d.a.a.v3.shield.PrilaRiaField;
import d.a.a.v3.shield.SelectionState;

public final class StackedRoadCandidateStateBinder implements Model.Listener {

    public final SigStackedRoadCandidateView view;

    public StackedRoadCandidateStateBinder(SigStackedRoadCandidateView sigStackedRoadCandidateView) {
        this.view = sigStackedRoadCandidateView;
    }

    @Override
    public final void onChanged() {
        SigStackedRoadCandidateView sigStackedRoadCandidateView = view;
        // Read from the candidate view's own model. Any ordinal other than the two handled ones
        // throws IllegalArgumentException, so a new SelectionState value needs its own case.
        SelectionState selectionState = (SelectionState) sigStackedRoadCandidateView.model.getEnum(PrilaRiaField.STATE);
        Model model;
        // Ordinals: 0 = selected, 1 = unselected
        switch (selectionState.ordinal()) {
            case 0:
                // The speed limit model is fetched on every change, so the state goes to whatever
                // model the speed limit view holds at that moment.
                model = sigStackedRoadCandidateView.speedLimitView.getModel();
                NavSpeedLimitView.SpeedLimitState speedLimitState = NavSpeedLimitView.SpeedLimitState.SELECTED;
                model.putEnum(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_STATE, speedLimitState);
                return;
            case 1:
                model = sigStackedRoadCandidateView.speedLimitView.getModel();
                speedLimitState = NavSpeedLimitView.SpeedLimitState.UNSELECTED;
                model.putEnum(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_STATE, speedLimitState);
                return;
            default:
                throw new IllegalArgumentException("stacked road candidate state should be assigned");
        }
    }
}
