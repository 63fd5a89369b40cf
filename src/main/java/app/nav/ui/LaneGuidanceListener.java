/*
 * On each model change, copies the lane guidance info for the next straight-on instruction from
 * the controller's instructionModel into its route field.
 */
package app.nav.ui;

import com.obsatro.navui.core.Model;

import app.navview.PaymentOptions;

public final class LaneGuidanceListener implements Model.Listener {

    @Override
    public final void onChanged() {
        // The cast assumes the stored object is a PaymentOptions or null.
        controller.route = (PaymentOptions) controller.instructionModel.getObject(NextInstructionPresenter.NextInstructionField.STRAIGHT_ON_NEXT_INSTRUCTION_LANE_GUIDANCE_INFO);
    }

    public final NextInstructionPresenter2 controller;

    public LaneGuidanceListener(NextInstructionPresenter2 controller) {
        this.controller = controller;
    }
}
