/*
 * Shows or hides the chained instruction in the next-instruction container by switching its
 * ConstraintSet between the layout with the chain and the layout without it, as LayoutResolver
 * picks from the shared NipState. The chain content is hidden during the change, and
 * finishAnimation shows it again before reporting through notifyFinished. A zero duration applies
 * the layout at once. Otherwise a delayed AutoTransition animates it, with a fallback finish
 * posted to the handler.
 */
package app.ui.nip.animation;

import android.content.Context;
import android.os.Handler;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.sigviewkit.SigNextInstructionContainerView;

import app.screen.NavUtils;

public class ChainedInstructionAnimation extends NipAnimation {

    public final LayoutResolver layoutResolver;
    public final Context context;

    /**
     * Kept in a field so that onTransitionStart can remove this exact instance from the handler.
     */
    public final Runnable finishRunnable = this::finishAnimation;

    public final Transition.TransitionListener transitionListener = new TransitionListenerAdapter() {
        @Override
        public void onTransitionStart(final Transition transition) {
            // Once the transition has started, its end callback finishes the animation, so the
            // fallback is dropped to avoid a second finish.
            handler.removeCallbacks(finishRunnable);
        }

        @Override
        public void onTransitionEnd(final Transition transition) {
            finishAnimation();
        }
    };

    public ChainedInstructionAnimation(
            final Context context, final Handler handler,
            final SigNextInstructionContainerView containerView, final NipState state
    ) {
        super(
                handler, containerView, state, NavUtils.getAttrDataOrDefault(
                context, R.attr.navui_nipShowChainedInstructionAnimationDuration, 0
        )
        );
        this.context = context;
        this.layoutResolver = new LayoutResolver(state);
    }

    @Override
    public void start() {
        final NipComponent component = NipComponent.CHAINED_INSTRUCTION;
        final boolean isForward = direction == NipAnimation.Direction.FORWARD;
        // Forward means showing the chain. If the state already matches the direction, the layout
        // is left alone and the animation just reports finished.
        if (isForward == state.chainedShown) {
            notifyFinished();
            return;
        }

        getChainedView().setChainInstructionVisible(false);

        final ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(
                context,
                isForward
                        ? layoutResolver.getChainedLayout(component)
                        : layoutResolver.getBaseLayout(component)
        );
        // The flag flips before the layout is applied, so LayoutResolver lookups made by later
        // animations already see the new state.
        state.chainedShown = isForward;

        final TransitionSet transition;
        final ConstraintLayout container = containerView.findViewById(
                R.id.navui_nextInstructionContainer
        );
        if (durationMs == 0) {
            constraintSet.applyTo(container);
            finishAnimation();
        } else {
            transition = new AutoTransition();
            // Ordering 0 runs the AutoTransition's parts together rather than one after another.
            transition.setOrdering(0);
            transition.addListener(transitionListener);
            transition.setDuration(durationMs);
            transition.excludeTarget(getNextInstructionView(), true);

            TransitionManager.beginDelayedTransition(container, transition);

            // Fallback finish, cancelled by the transition listener
            handler.postDelayed(finishRunnable, durationMs);

            constraintSet.applyTo(container);
        }
    }

    public final void finishAnimation() {
        getChainedView().setChainInstructionVisible(true);
        notifyFinished();
    }
}
