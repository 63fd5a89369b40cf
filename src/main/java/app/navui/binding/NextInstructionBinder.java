package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigNextInstructionContainerView;
import com.obsatro.navui.viewkit.NavNextInstructionContainerView;
import com.obsatro.navui.viewkit.NavNextInstructionView;

import app.guidance.instruction2.Instruction2;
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
        Model<NavNextInstructionView.NextInstructionViewKey> instructionModel = view.nextInstructionModel;
        Instruction2 instruction = (Instruction2) model
                .getObject(NavNextInstructionContainerView.NextInstructionContainerViewKey.NEXT_INSTRUCTION);
        int instructionId;
        if (instruction == null) {
            // Minus one stands for no instruction, so clearing the instruction also counts as a
            // change.
            instructionId = -1;
        } else {
            instructionId = instruction.instructionId;
        }
        NipState nipState = state.state;
        // Morph the chained instruction into the next one only when the instruction actually
        // changed while the container shows (showing follows its visibility), the chained
        // instruction is shown and no morph is running.
        if (nipState.chainedShown && nipState.showing && !nipState.morphing && instructionId != state.pendingCount) {
            NipAnimator animator = state.animator;
            NipMorphAnimation animation = new NipMorphAnimation(animator.context, animator.handler,
                    animator.containerView, animator.containerView.getInfoProvider());
            animator.listeners.put(animation, null);
            animator.queue.add(animation);
            animator.startNext();
        }
        // The id is recorded (and kept with the view's saved state) even when the animation is
        // skipped, so a later update does not animate a change already shown.
        state.pendingCount = instructionId;
        // The instruction is handed on after any animation has been queued.
        instructionModel.putObject(NavNextInstructionView.NextInstructionViewKey.INSTRUCTION, instruction);
    }
}
