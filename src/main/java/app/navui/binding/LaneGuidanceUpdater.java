/*
 * Model listener that pushes the next-instruction container's lane guidance data into its lane
 * guidance sub-model. The data is read from the container model on every change. If the shared
 * animation state says lane guidance is not shown, the data is written at once. Otherwise a
 * LaneInfoRefresher carrying the data and both models is handed to the animator's playBackward.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigNextInstructionContainerView;
import com.obsatro.navui.viewkit.NavLaneGuidanceView;
import com.obsatro.navui.viewkit.NavNextInstructionContainerView;

import app.navview.PaymentOptions;
import app.ui.nip.morph.LaneInfoRefresher;
import app.ui.nip.morph.NipAnimationContext;

public final class LaneGuidanceUpdater implements Model.Listener {
    public final SigNextInstructionContainerView containerView;
    public final NipAnimationContext animationContext;

    public LaneGuidanceUpdater(SigNextInstructionContainerView sigNextInstructionContainerView, NipAnimationContext nipAnimationContext) {
        this.containerView = sigNextInstructionContainerView;
        this.animationContext = nipAnimationContext;
    }

    @Override
    public final void onChanged() {
        SigNextInstructionContainerView sigNextInstructionContainerView = this.containerView;
        NipAnimationContext nipAnimationContext = this.animationContext;
        Model model = sigNextInstructionContainerView.getModel();
        Model<NavLaneGuidanceView.Attribute> laneGuidanceModel = sigNextInstructionContainerView.laneGuidanceModel;
        // The value is cast to PaymentOptions and forwarded unchanged in both branches.
        PaymentOptions instructionData = (PaymentOptions) model.getObject(NavNextInstructionContainerView.NextInstructionContainerViewKey.SONIP_GUIDANCE_INFO);
        // The shared animation state picks the path; this listener only reads it and never changes
        // it.
        if (!nipAnimationContext.state.laneGuidanceShown) {
            // Lane guidance is not on screen, so no animation is involved and the sub-model is
            // updated directly.
            laneGuidanceModel.putValueObject(NavLaneGuidanceView.Attribute.LANE_GUIDANCE_INFO, instructionData);
        } else {
            // Hand the update to the animator so it is applied in step with the instruction animation
            nipAnimationContext.animator.playBackward(new LaneInfoRefresher(nipAnimationContext, instructionData, model, laneGuidanceModel));
        }
    }
}
