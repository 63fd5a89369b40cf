/*
 * A model listener that animates the next-instruction container whenever the chained instruction
 * model changes. It checks whether an INSTRUCTION value is present and builds a
 * ChainedInstructionAnimation from the animator held by the animation context. It then queues that
 * animation on the animator and starts the next queued one. The two branches differ only in
 * direction: forward when an instruction is present, backward when it is absent.
 */
package app.navui.binding;

import androidx.annotation.NonNull;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigNextInstructionContainerView;
import com.obsatro.navui.viewkit.NavChainedInstructionView;

import app.ui.nip.morph.NipAnimationContext;
import app.ui.nip.animation.ChainedInstructionAnimation;
import app.ui.nip.animation.NipAnimation;
import app.ui.nip.animation.NipAnimator;

public final class NextInstructionUpdater2 implements Model.Listener {

    @NonNull
    public final NipAnimationContext routeStep;
    @NonNull
    public final SigNextInstructionContainerView instructionContainer;

    public NextInstructionUpdater2(@NonNull final SigNextInstructionContainerView instructionContainer,
            @NonNull final NipAnimationContext routeStep) {
        this.instructionContainer = instructionContainer;
        this.routeStep = routeStep;
    }

    @Override
    public final void onChanged() {
        final SigNextInstructionContainerView instructionContainer = this.instructionContainer;
        final NipAnimationContext routeStep = this.routeStep;
        final Model chainedInstructionModel = instructionContainer.chainedInstructionModel;
        final boolean hasInstruction = chainedInstructionModel.getObject(
                NavChainedInstructionView.ChainedInstructionAttribute.INSTRUCTION) != null;

        // Each change queues exactly one new animation, so several changes in quick succession add
        // several animations to the animator's queue.
        if (hasInstruction) {
            final NipAnimator animator = routeStep.animator;
            // The animation targets the container view held by the animator, not the
            // instructionContainer field, which is used only to read the chained instruction
            // model.
            final SigNextInstructionContainerView containerView = animator.containerView;
            final NipAnimation animation = new ChainedInstructionAnimation(animator.context,
                    animator.handler, containerView, containerView.getInfoProvider());
            animation.direction = NipAnimation.Direction.FORWARD;
            // The animation is registered as pending and appended to the queue before startNext is
            // called, so startNext can find it.
            animator.listeners.put(animation, null);
            animator.queue.add(animation);
            animator.startNext();
        } else {
            final NipAnimator animator = routeStep.animator;
            final SigNextInstructionContainerView containerView = animator.containerView;
            final NipAnimation animation = new ChainedInstructionAnimation(animator.context,
                    animator.handler, containerView, containerView.getInfoProvider());
            animation.direction = NipAnimation.Direction.BACKWARD;
            animator.listeners.put(animation, null);
            animator.queue.add(animation);
            animator.startNext();
        }
    }
}
