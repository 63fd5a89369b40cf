/*
 * Extends ObservableContext and adds a single getter for the instruction model.
 */
package app.navigation.instruction;

import app.context.ObservableContext;
import app.navigation.instruction.model.InstructionModel;

public interface InstructionSource extends ObservableContext {
    InstructionModel getInstructionModel();
}
