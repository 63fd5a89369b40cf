/*
 * A stateless mapper, shared through INSTANCE, that turns a next instruction container model into
 * its instruction visual state as a GpsStatus2 value.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavNextInstructionContainerView;

import app.data.Mapper;
import app.navview.GpsStatus2;

import java.io.Serializable;

/**
 * Reads the instruction visual state from a next instruction container model.
 *
 * @see NavNextInstructionContainerView.NextInstructionContainerViewKey#INSTRUCTION_VISUAL_STATE
 */
public final class InstructionStateGetter implements Mapper, Serializable {
    public static final InstructionStateGetter INSTANCE = new InstructionStateGetter();

    @Override
    @SuppressWarnings("unchecked")
    public final Object apply(Object /* Model */ t) {
        // The argument must be such a model, and a stored value that is not a GpsStatus2 fails the
        // cast; a missing value comes back as null.
        return (GpsStatus2)((Model<NavNextInstructionContainerView.NextInstructionContainerViewKey>) t).getEnum(NavNextInstructionContainerView.NextInstructionContainerViewKey.INSTRUCTION_VISUAL_STATE);
    }
}
