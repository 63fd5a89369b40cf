/*
 * Reacts to a new straight-on next instruction for the next-instruction presenter. It classifies
 * the current distance to go and, unless that falls in a special distance type, writes lane
 * guidance built from the instruction's road infos and marks the straight-on slot visible.
 * Otherwise it hides the slot in steps.
 */
package app.nav.ui;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.value.RouteInstruction;
import app.nav.ui.NextInstructionPresenter.NextInstructionField;
import app.navview.Visibility2;
import app.util.DebugFlags;
import app.util.DistanceFormatter;
import app.util.DistanceFormatter.DistanceType;

public final class SupplementalGuidanceListener implements
        CurrentRouteTask.RouteAvailabilityListener {
    public final NextInstructionPresenter presenter;

    public SupplementalGuidanceListener(NextInstructionPresenter presenter){
        this.presenter = presenter;
    }


    @Override
    public final void onRouteAvailable(RouteInstruction nextInstruction) {
        Visibility2 currentVisibility;
    NextInstructionPresenter nextInstructionPresenter = this.presenter;
    final Visibility2 visibilityShow2 = Visibility2.VISIBLE;
    Visibility2 visibilityHide2 = Visibility2.INVISIBLE;
        if (DebugFlags.DEBUG_LOGGING) {
            String logEntry = "onSupplementalGuidanceInstruction(), instruction: " + nextInstruction;
        }
        if(DebugFlags.DEBUG_MSC) {
            nextInstructionPresenter.routeTask.getMscTagName();
            String logEntry = "onSupplementalGuidanceInstruction(" + nextInstruction + ")";
        }
        // Meters to go come from the presenter's simulation state and formatter, and are then
        // combined with signpost, country and unit to choose a distance type.
        int distanceToGo = DistanceFormatter.distanceToMeters(nextInstructionPresenter.simulationState, nextInstructionPresenter.distanceFormatter);
        app.util.DistanceFormatter.DistanceType distanceType = DistanceFormatter.distanceTypeFor(nextInstructionPresenter.signpost, nextInstructionPresenter.currentCountry, nextInstructionPresenter.distanceUnit, distanceToGo);
        // Any of these three types suppresses the straight-on lane guidance, even when an
        // instruction is present.
        boolean isAutodemoSpecialDistance = DistanceType.NON_ACCURATE_POSITIONING_DISTANCE.equals(distanceType) || DistanceType.CONFIRMATION_INSTRUCTION_DISTANCE.equals(distanceType) || DistanceType.MAIN_INSTRUCTION_DISTANCE.equals(distanceType);
        if (nextInstruction != null && !isAutodemoSpecialDistance) {
            nextInstructionPresenter.instructionModel.putValueObject(NextInstructionField.STRAIGHT_ON_NEXT_INSTRUCTION_LANE_GUIDANCE_INFO,
                    nextInstructionPresenter.buildLaneGuidanceInfo(nextInstruction.getRoadInfos()));

            nextInstructionPresenter.instructionModel.putEnum(NextInstructionField.
                    STRAIGHT_ON_NEXT_INSTRUCTION_VISIBILITY, visibilityShow2);
        } else {
            Model instructionModel = nextInstructionPresenter.instructionModel;
            NextInstructionField visibilityFieldKey = NextInstructionField.STRAIGHT_ON_NEXT_INSTRUCTION_VISIBILITY;
            // Hiding steps down one level per call: VISIBLE or unset becomes INVISIBLE after
            // refreshing guidance, INVISIBLE becomes GONE, and GONE is left as it is. Example: two
            // calls in a row with a null instruction take VISIBLE to INVISIBLE and then GONE.
            if ((currentVisibility = (Visibility2)instructionModel.getEnum(visibilityFieldKey)) != null && !visibilityShow2.equals(currentVisibility)) {
                if (visibilityHide2.equals(currentVisibility)) {
                    nextInstructionPresenter.instructionModel.putEnum(visibilityFieldKey, Visibility2.GONE);
                }
            } else {
                if (nextInstructionPresenter.nextInstruction != null) {
                    // The main guidance is redrawn from the stored next instruction before the
                    // slot is marked invisible; this is skipped when none is stored.
                    nextInstructionPresenter.updateGuidance(nextInstructionPresenter.nextInstruction, nextInstructionPresenter.simulationState);
                }

                nextInstructionPresenter.instructionModel.putEnum(visibilityFieldKey, visibilityHide2);
            }
        }
    }


}
