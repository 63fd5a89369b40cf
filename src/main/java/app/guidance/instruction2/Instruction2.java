/*
 * Immutable value describing one guidance instruction, an id with its junction and maneuver type,
 * compared and hashed on all three fields.
 */
package app.guidance.instruction2;

/**
 * Represents an instruction.
 */
public final class Instruction2 {

    public final int instructionId;
    public final JunctionType junctionType;
    public final InstructionType instructionType;

    /**
     * Neither type is checked for null here.
     */
    public Instruction2(final int instructionId, final JunctionType junctionType, final InstructionType instructionType) {
        this.instructionId = instructionId;
        this.junctionType = junctionType;
        this.instructionType = instructionType;
    }



    @Override
    public boolean equals(final Object instruction) {
        // Two instructions compare equal exactly when their id and both types match.
        return instruction != null && instruction instanceof Instruction2
                && ((Instruction2) instruction).instructionId == instructionId
                && ((Instruction2) instruction).junctionType == junctionType
                && ((Instruction2) instruction).instructionType == instructionType;
    }

    /**
     * Adds the id, the constant 37 and both enums' identity-based hash codes, so the result can
     * differ between runs; a null type throws NullPointerException.
     */
    @Override
    public int hashCode() {
        int prime = 37;
        int result = instructionId + prime;
        result = instructionType.hashCode() + result;
        result = junctionType.hashCode() + result;
        return result;
    }

    @Override
    public String toString() {
        // The Object suffix is the class name plus the hex of the overridden hashCode above.
        return "Instruction id: " + instructionId + ", InstructionType: " + instructionType + ", JunctionType:" + junctionType + " - "
                + super.toString();
    }

}
