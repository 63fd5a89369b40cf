/*
 * Copies the chained instruction from the owner's instruction model into its chained-instruction
 * model whenever the instruction model changes, turning four instruction types into plain LEFT or
 * RIGHT.
 */
package app.nav.ui;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavChainedInstructionView;

import app.guidance.instruction2.Instruction2;
import app.guidance.instruction2.InstructionType;

public final class ChainedInstructionMirror implements Model.Listener {

    public final NextInstructionPresenter2 owner;

    public ChainedInstructionMirror(NextInstructionPresenter2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        NextInstructionPresenter2 presenter = this.owner;
        Instruction2 chainedInstruction = (Instruction2) presenter.instructionModel.getObject(NextInstructionPresenter.NextInstructionField.CHAINED_INSTRUCTION);
        if (chainedInstruction != null) {
            // The switch uses enum ordinals, so reordering InstructionType changes which types are
            // turned: 19 and 20 become LEFT, and 21 and 22 become RIGHT. The id and junction type
            // are kept, other types pass unchanged, and a null instruction leaves the chained
            // model as it was.
            switch (chainedInstruction.instructionType.ordinal()) {
                case 19:
                case 20:
                    chainedInstruction = new Instruction2(chainedInstruction.instructionId, chainedInstruction.junctionType, InstructionType.LEFT);
                    break;
                case 21:
                case 22:
                    chainedInstruction = new Instruction2(chainedInstruction.instructionId, chainedInstruction.junctionType, InstructionType.RIGHT);
                    break;
            }
            presenter.chainedInstructionModel.putValueObject(NavChainedInstructionView.ChainedInstructionAttribute.INSTRUCTION, chainedInstruction);
        }
    }
}
