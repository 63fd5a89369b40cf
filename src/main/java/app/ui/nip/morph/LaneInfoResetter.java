/*
 * Finish callback that copies the container model's lane guidance info into the lane view's model,
 * clears the toll collection view flag, and queues a forward lane guidance animation when that
 * info exists.
 */
package app.ui.nip.morph;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLaneGuidanceView;
import com.obsatro.navui.viewkit.NavNextInstructionContainerView;

import app.navview.PaymentOptions;
import app.ui.nip.animation.NipAnimation;

public final class LaneInfoResetter implements NipAnimation.AnimationListener {
    public final NipAnimationContext animation;
    public final Model targetModel;
    public final Model model;

    public LaneInfoResetter(NipAnimationContext animation, Model targetModel, Model
            model) {
        this.animation = animation;
        this.targetModel = targetModel;
        this.model = model;
    }

    @Override
    public final void onFinished(NipAnimation animation) {
        // Unlike LaneInfoRefresher, there is no supplied info; the container model is the only
        // source.
        PaymentOptions laneInfo = (PaymentOptions) model.getObject(
                NavNextInstructionContainerView.NextInstructionContainerViewKey.LANE_GUIDANCE_INFO);
        model.putBoolean(
                NavNextInstructionContainerView.NextInstructionContainerViewKey.SHOW_ELECTRONIC_TOLL_COLLECTION_VIEW, false);
        targetModel.putValueObject(NavLaneGuidanceView.Attribute.LANE_GUIDANCE_INFO, laneInfo);
        // A null value is still written to the target model; only the forward animation is
        // skipped.
        if (laneInfo != null) {
            this.animation.animator.playForward();
        }
    }
}
