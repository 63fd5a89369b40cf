/*
 * Copies the lane guidance info from the next-instruction container's model into its lane guidance
 * sub-model whenever the container model changes. While lane guidance is shown, losing the info
 * (null or no payment groups) does not clear the sub-model directly. Instead it plays the lane
 * animation backward and hands it a LaneInfoResetter. Every other change is written straight
 * through.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigNextInstructionContainerView;
import com.obsatro.navui.viewkit.NavLaneGuidanceView;
import com.obsatro.navui.viewkit.NavNextInstructionContainerView;

import app.navview.PaymentOptions;
import app.ui.nip.morph.LaneInfoResetter;
import app.ui.nip.morph.NipAnimationContext;

public final class LaneGuidanceBinder implements Model.Listener {
    @Override
    public final void onChanged() {
        SigNextInstructionContainerView sigNextInstructionContainerView = this.view;
        NipAnimationContext nipAnimationContext = this.laneState;
        Model model = sigNextInstructionContainerView.getModel();
        Model<NavLaneGuidanceView.Attribute> laneGuidanceModel = sigNextInstructionContainerView.laneGuidanceModel;
        PaymentOptions paymentOptions = (PaymentOptions) model.getObject(NavNextInstructionContainerView.NextInstructionContainerViewKey.LANE_GUIDANCE_INFO);
        // When lane guidance is not shown, the value is written as it is, null or empty included.
        if (nipAnimationContext.state.laneGuidanceShown) {
            if (paymentOptions == null || paymentOptions.getPaymentGroups().isEmpty()) {
                // The sub-model is not touched here. The resetter receives the animation context
                // and both models, and playBackward is given it.
                nipAnimationContext.animator.playBackward(new LaneInfoResetter(nipAnimationContext, laneGuidanceModel, model));
            } else {
                laneGuidanceModel.putValueObject(NavLaneGuidanceView.Attribute.LANE_GUIDANCE_INFO, paymentOptions);
            }
        } else {
            laneGuidanceModel.putValueObject(NavLaneGuidanceView.Attribute.LANE_GUIDANCE_INFO, paymentOptions);
        }
    }

    public LaneGuidanceBinder(SigNextInstructionContainerView view, NipAnimationContext nipAnimationContext) {
        this.view = view;
        this.laneState = nipAnimationContext;
    }

    public final SigNextInstructionContainerView view;
    public final NipAnimationContext laneState;
}
