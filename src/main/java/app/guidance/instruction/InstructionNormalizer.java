/*
 * Fills in the maneuver fields of a navigation instruction that arrives with none, deriving them
 * from its stage, its junction (roundabout type) ordinal and its turn side, and writing the
 * results straight into the shared InstructionData. Callers check hasNoMessages first, then call
 * resolveTurnInstructions, which mutates the wrapped instruction and then walks forward along
 * getNext(). It resolves each following instruction that also lacks all three maneuver fields, and
 * stops at the first one that already has a message or at the end of the chain.
 */
package app.guidance.instruction;

import app.nav.base.voice.NavigationInstruction.InstructionData;
import app.util.DebugFlags;

public class InstructionNormalizer {
    /**
     * The wrapped instruction is modified in place, so every holder of the same InstructionData
     * sees the resolved fields.
     */
    public final InstructionData instruction;

    public InstructionNormalizer(InstructionData instruction) {
        this.instruction = instruction;
    }

    /**
     * Only all three fields being null counts as empty; a field already set, even to NONE, means
     * the instruction is left alone.
     */
    public boolean hasNoMessages() {
        return this.instruction.getManeuverType() == null && this.instruction.getManeuver() == null && this.instruction.getSecondaryManeuver() == null;
    }

    public void resolveTurnInstructions() throws InstructionException {
        // Only stage ordinal 2 is resolved; any other stage leaves the fields untouched but still
        // continues to the next instruction below.
        if (this.instruction.getStage().ordinal() != 2) {
            if (DebugFlags.DEBUG_INSTRUCTIONS) {
                String message = "Instruction type not supported: " + this.instruction.getStage();
            }
        } else {
            // Junction ordinals 0 and 1 take the per-direction switch, ordinal 2 takes the
            // keep-left/keep-right branch, and any other ordinal throws.
            int junctionType = this.instruction.getRoundaboutType().ordinal();
            if (junctionType != 0 && junctionType != 1) {
                if (junctionType != 2) {
                    throw new InstructionException("Unsupported junction type");
                }
                // In this branch a turn side other than RIGHT or LEFT sets nothing and throws
                // nothing, so the fields stay null.
                if (this.instruction.getTurnSide() == InstructionData.TurnSide.RIGHT) {
                    this.instruction.setManeuverType(InstructionData.ManeuverType.KEEP_RIGHT);
                    this.instruction.setManeuverOverride(InstructionData.ManeuverType.KEEP_RIGHT);
                    this.instruction.setSecondaryManeuver(InstructionData.ManeuverType.AHEAD_KEEP_RIGHT);
                } else if (this.instruction.getTurnSide() == InstructionData.TurnSide.LEFT) {
                    this.instruction.setManeuverType(InstructionData.ManeuverType.KEEP_LEFT);
                    this.instruction.setManeuverOverride(InstructionData.ManeuverType.KEEP_LEFT);
                    this.instruction.setSecondaryManeuver(InstructionData.ManeuverType.AHEAD_KEEP_LEFT);
                }
            } else {
                // Each turn-side ordinal from 0 to 7 sets the same value as both maneuver type and
                // override, plus a matching secondary maneuver; for example ordinal 4 gives
                // TURN_LEFT with AHEAD_LEFT_TURN. Other ordinals throw, and a null turn side
                // throws NullPointerException from ordinal().
                switch (this.instruction.getTurnSide().ordinal()) {
                    // Ordinal 7 sets no secondary maneuver, so it stays at its previous value,
                    // which is null when reached through hasNoMessages.
                    case 7:
                        this.instruction.setManeuverType(InstructionData.ManeuverType.STRAIGHT);
                        this.instruction.setManeuverOverride(InstructionData.ManeuverType.STRAIGHT);
                        break;
                    case 1:
                        this.instruction.setManeuverType(InstructionData.ManeuverType.TURN_RIGHT);
                        this.instruction.setManeuverOverride(InstructionData.ManeuverType.TURN_RIGHT);
                        this.instruction.setSecondaryManeuver(InstructionData.ManeuverType.AHEAD_RIGHT_TURN);
                        break;
                    case 2:
                        this.instruction.setManeuverType(InstructionData.ManeuverType.SHARP_RIGHT);
                        this.instruction.setManeuverOverride(InstructionData.ManeuverType.SHARP_RIGHT);
                        this.instruction.setSecondaryManeuver(InstructionData.ManeuverType.AHEAD_RIGHT_TURN);
                        break;
                    case 4:
                        this.instruction.setManeuverType(InstructionData.ManeuverType.TURN_LEFT);
                        this.instruction.setManeuverOverride(InstructionData.ManeuverType.TURN_LEFT);
                        this.instruction.setSecondaryManeuver(InstructionData.ManeuverType.AHEAD_LEFT_TURN);
                        break;
                    case 5:
                        this.instruction.setManeuverType(InstructionData.ManeuverType.SHARP_LEFT);
                        this.instruction.setManeuverOverride(InstructionData.ManeuverType.SHARP_LEFT);
                        this.instruction.setSecondaryManeuver(InstructionData.ManeuverType.AHEAD_LEFT_TURN);
                        break;
                    case 0:
                        this.instruction.setManeuverType(InstructionData.ManeuverType.BEAR_RIGHT);
                        this.instruction.setManeuverOverride(InstructionData.ManeuverType.BEAR_RIGHT);
                        this.instruction.setSecondaryManeuver(InstructionData.ManeuverType.AHEAD_RIGHT_TURN);
                        break;
                    case 3:
                        this.instruction.setManeuverType(InstructionData.ManeuverType.BEAR_LEFT);
                        this.instruction.setManeuverOverride(InstructionData.ManeuverType.BEAR_LEFT);
                        this.instruction.setSecondaryManeuver(InstructionData.ManeuverType.AHEAD_LEFT_TURN);
                        break;
                    case 6:
                        this.instruction.setManeuverType(InstructionData.ManeuverType.MAKE_UTURN);
                        this.instruction.setManeuverOverride(InstructionData.ManeuverType.MAKE_UTURN);
                        this.instruction.setSecondaryManeuver(InstructionData.ManeuverType.AHEAD_UTURN);
                        break;
                    default:
                        throw new InstructionException("Unsupported turn direction");
                }
            }
        }
        // Recursion handles one link per call. If a later link throws, the earlier instructions in
        // the chain have already been changed.
        InstructionData theNextInstruction = this.instruction.getNext();
        if (theNextInstruction != null) {
            InstructionNormalizer normalizer = new InstructionNormalizer(theNextInstruction);
            if (normalizer.hasNoMessages()) {
                normalizer.resolveTurnInstructions();
            }
        }
    }
}
