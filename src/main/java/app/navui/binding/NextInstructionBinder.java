package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigNextInstructionContainerView;
import com.obsatro.navui.viewkit.NavNextInstructionContainerView;
import com.obsatro.navui.viewkit.NavNextInstructionView;

import app.guidance.instruction2.NextInstruction;
import app.ui.nip.animation.NipAnimator;
import app.ui.nip.animation.NipMorphAnimation;
import app.ui.nip.animation.NipState;
import app.ui.nip.morph.NipAnimationContext;

/**
 * Forwards the current next instruction to the instruction view and may queue a morph animation
 * when the instruction changes.
 */
public final class NextInstructionBinder implements Model.Listener {
    public final SigNextInstructionContainerView view;
    public final NipAnimationContext state;

    public NextInstructionBinder(final SigNextInstructionContainerView view,
                                         final NipAnimationContext state) {
        this.view = view;
        this.state = state;
    }

    @Override
    public final void onChanged() {
        Model model = view.getModel();
        Model<NavNextInstructionView.NextInstructionViewKey> instructionModel = view.instructionModel;
        boolean suppressAnimation = view.suppressAnimation;
        NextInstruction instruction = (NextInstruction) model
                .getObject(NavNextInstructionContainerView.NextInstructionContainerViewKey.NEXT_INSTRUCTION);
        int instructionId;
        if (instruction == null) {
            // Minus one stands for no instruction, so clearing the instruction also counts as a
            // change.
            instructionId = -1;
        } else {
            instructionId = instruction.id;
        }
        if (!suppressAnimation) {
            NipState nipState = state.nipState;
            // Animate only when the instruction actually changed
            if (nipState.enabled && nipState.visible && !nipState.animating && instructionId != state.lastInstructionId) {
                NipAnimator animator = state.animator;
                NipMorphAnimation animation = new NipMorphAnimation(animator.host, animator.settings,
                        animator.containerView, animator.containerView.getInfoProvider());
                animator.pendingAnimations.put(animation, null);
                animator.queue.add(animation);
                animator.startNext();
            }
        }
        // The id is recorded even when animation is suppressed or skipped, so a later update does
        // not animate a change that was already shown.
        state.lastInstructionId = instructionId;
        // The instruction is handed on after any animation has been queued.
        instructionModel.putObject(NavNextInstructionView.NextInstructionViewKey.INSTRUCTION, instruction);
    }
}
