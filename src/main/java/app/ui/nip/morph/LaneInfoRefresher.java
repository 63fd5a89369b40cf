/*
 * Finish callback that puts lane guidance info into the lane view's model and then queues a
 * forward lane guidance animation. It prefers the info it was built with and falls back to the
 * container model's value when that info is null or has no groups.
 */
package app.ui.nip.morph;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLaneGuidanceView;
import com.obsatro.navui.viewkit.NavNextInstructionContainerView;

import app.navview.PaymentOptions;
import app.ui.nip.animation.NipAnimation;

public final class LaneInfoRefresher implements NipAnimation.AnimationListener {
    public final NipAnimationContext animation;
    public final PaymentOptions info;
    public final Model model;
    public final Model targetModel;

    public LaneInfoRefresher(NipAnimationContext animation, PaymentOptions info, Model
            model, Model targetModel) {
        this.animation = animation;
        this.info = info;
        this.model = model;
        this.targetModel = targetModel;
    }

    @Override
    public final void onFinished(NipAnimation animation) {
        // The parameter named animation shadows the field, so the animation context is reached
        // through this.
        PaymentOptions laneInfo = info;
        // Fall back to the container's lane guidance info when none was given
        if (laneInfo == null || laneInfo.getPaymentGroups().isEmpty()) {
            laneInfo = (PaymentOptions) model.getObject(
                    NavNextInstructionContainerView.NextInstructionContainerViewKey.LANE_GUIDANCE_INFO);
        }
        // The toll collection view flag in the container model is cleared before lane guidance is
        // shown.
        model.putBoolean(
                NavNextInstructionContainerView.NextInstructionContainerViewKey.SHOW_ELECTRONIC_TOLL_COLLECTION_VIEW, false);
        targetModel.putValueObject(NavLaneGuidanceView.Attribute.LANE_GUIDANCE_INFO, laneInfo);
        // With no info from either source, the target model receives null and no forward animation
        // is queued.
        if (laneInfo != null) {
            this.animation.animator.playForward();
        }
    }
}
