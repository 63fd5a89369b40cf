/*
 * Shows or hides lane guidance in the next-instruction container by moving between the layout with
 * it and the layout without it. It uses ChangeBounds over a ConstraintSet that LayoutResolver
 * picks from the shared NipState. Both directions are skipped when the state already matches, and
 * forward is also skipped when the lane view's model has no info or no groups. The lane content is
 * hidden while the bounds change, then shown again along with notifyFinished, either at once or
 * from the transition's end callback.
 */
package app.ui.nip.animation;

import android.content.Context;
import android.os.Handler;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.sigviewkit.SigNextInstructionContainerView;
import com.obsatro.navui.viewkit.NavLaneGuidanceView;

import app.navview.PaymentOptions;
import app.screen.NavUtils;

public class LaneGuidanceAnimation extends NipAnimation {

    public final LayoutResolver layoutResolver;
    public final Context context;

    /**
     * Its onTransitionEnd callback makes the lane guidance content visible again and reports finished.
     */
    public final Transition.TransitionListener transitionListener = new TransitionListenerAdapter() {
        @Override
        public void onTransitionEnd(Transition transition) {
            getLaneGuidanceView().setLaneGuidanceVisible(true);
            notifyFinished();
        }
    };

    public LaneGuidanceAnimation(
            final Context context,
            final Handler handler, final SigNextInstructionContainerView containerView,
            final NipState state
    ) {
        super(
                handler, containerView, state, NavUtils.getAttrDataOrDefault(
                context, R.attr.navui_nipShowLaneGuidanceAnimationDuration, 0
        )
        );
        this.context = context;
        this.layoutResolver = new LayoutResolver(state);
    }

    @Override
    public void start() {
        final NipComponent component = NipComponent.LANE_GUIDANCE;
        final ConstraintSet constraintSet = new ConstraintSet();
        final boolean isForward = direction == NipAnimation.Direction.FORWARD;
        // The state is already at the target, so the animation reports finished without touching
        // the layout.
        if (isForward == state.laneGuidanceShown) {
            notifyFinished();
            return;
        }

        if (isForward) {
            final PaymentOptions laneGuidanceInfo
                    = (PaymentOptions) getLaneGuidanceView().getModel()
                    .getObject(NavLaneGuidanceView.Attribute.LANE_GUIDANCE_INFO);
            // Null info, or an empty group collection according to NavUtils.isEmptyCollection,
            // ends the animation here and leaves laneGuidanceShown unchanged.
            final boolean isEmpty
                    = laneGuidanceInfo == null
                    || NavUtils.isEmptyCollection(laneGuidanceInfo.getPaymentGroups());
            if (isEmpty) {
                notifyFinished();
                return;
            }
        }

        getLaneGuidanceView().setLaneGuidanceVisible(false);
        // Setting the flag before the layout is resolved is harmless here: for LANE_GUIDANCE, both
        // getChainedLayout and getBaseLayout read only chainedShown.
        state.laneGuidanceShown = isForward;
        constraintSet.clone(
                context,
                isForward
                        ? layoutResolver.getChainedLayout(component)
                        : layoutResolver.getBaseLayout(component)
        );

        final Transition transition;
        final ConstraintLayout container = containerView.findViewById(
                R.id.navui_nextInstructionContainer
        );
        // Zero duration, or a container not yet laid out, applies the layout at once, shows the
        // content and finishes inside start().
        if (durationMs == 0 || !ViewCompat.isLaidOut(container)) {
            constraintSet.applyTo(container);
            getLaneGuidanceView().setLaneGuidanceVisible(true);
            // With a nonzero duration but an unlaid container, notifyFinished still posts its
            // callback to the handler instead of calling it directly.
            notifyFinished();
        } else {
            // ChangeBounds animates only size and position while the lane content is hidden; the
            // end callback restores the content.
            transition = new ChangeBounds();
            transition.addListener(transitionListener);
            transition.setDuration(durationMs);
            transition.excludeTarget(getNextInstructionView(), true);

            TransitionManager.beginDelayedTransition(container, transition);
            constraintSet.applyTo(container);
        }
    }

}
