/*
 * Turns a stacked road candidate's shield type into a speed limit shield type and sets a matching
 * background shape on the candidate's container. The normal shield gets an oval, while the USA and
 * Canada shields share the SQUARE shape held in roundedRectangleShape. The type is read from the
 * view's own model, but the result is written to the model passed to the constructor.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigStackedRoadCandidateView;
import com.obsatro.navui.viewkit.NavSpeedLimitView;
import com.obsatro.navui.viewkit.stackedroad.NavStackedRoadCandidateLinearContainer;

import d.a.a.v3.shield.PrilaRiaField;
import d.a.a.v3.shield.ShieldType;

public final class StackedRoadCandidateShieldBinder implements Model.Listener {
    public StackedRoadCandidateShieldBinder(SigStackedRoadCandidateView candidateView, Model model) {
        this.candidateView = candidateView;
        this.model = model;
    }

    public final SigStackedRoadCandidateView candidateView;
    public final Model model;

    @Override
    public final void onChanged() {
        SigStackedRoadCandidateView view = candidateView;
        Model model = this.model;
        NavStackedRoadCandidateLinearContainer.Shape roundedRectangleShape = NavStackedRoadCandidateLinearContainer.Shape.SQUARE;

        // Any ordinal other than the three handled ones reaches the default branch and throws
        // IllegalArgumentException, so each new ShieldType value needs its own case.
        ShieldType shieldType = (ShieldType) view.model.getEnum(PrilaRiaField.SHIELD_TYPE);
        // Ordinals: 0 = normal shield, 1 = USA shield, 2 = Canada shield
        switch (shieldType.ordinal()) {
            case 0:
                model.putEnum(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_SHIELD_TYPE, NavSpeedLimitView.ShieldType.NORMAL);
                view.container.setBackgroundType(NavStackedRoadCandidateLinearContainer.Shape.OVAL);
                break;
            // The order of the cases has no effect, because each one ends in break.
            case 2:
                model.putEnum(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_SHIELD_TYPE, NavSpeedLimitView.ShieldType.CANADA);
                view.container.setBackgroundType(roundedRectangleShape);
                break;
            case 1:
                model.putEnum(NavSpeedLimitView.SpeedLimitKey.SPEEDLIMIT_SHIELD_TYPE, NavSpeedLimitView.ShieldType.USA);
                view.container.setBackgroundType(roundedRectangleShape);
                break;
            default:
                throw new IllegalArgumentException("stacked road candidate shield type should be assigned");
        }
    }
}
