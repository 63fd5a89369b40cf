/*
 * Turns one InstructionData into the handler that produces its spoken messages. It first
 * normalizes missing maneuvers. It then inspects the next instruction and may cancel combining or
 * flag the two as close together, and picks a handler class from the instruction kind. A simple
 * message may be suppressed when it repeats the previous handler's group, and the handler is
 * wrapped in a CombinedInstruction when combining with the next instruction still applies. The
 * instruction's combine mode and close-to-next flag are changed in place, and the result can be
 * null.
 */
package app.guidance.instruction;

import app.prompt.playback.SpokenInstructionMarker;
import app.nav.base.voice.NavigationInstruction.InstructionData;
import app.nav.base.voice.NavigationInstruction.InstructionKind;
import app.util.DebugFlags;

import java.util.regex.Pattern;

public class VoiceMessageFactory {
    /**
     * Passed unchanged to every handler created here, so it has to be assigned before
     * createMessageHandler is called.
     */
    public SpokenInstructionMarker guidanceContext;

    /**
     * prevInstruction is used only to suppress repeated simple messages. cached is forwarded to
     * the after-distance and combined handlers only.
     */
    public BaseInstruction createMessageHandler(InstructionData instruction, BaseInstruction prevInstruction, boolean cached) throws InstructionException {
        BaseInstruction currentInstruction;
        InstructionKind mainMessage = InstructionKind.MAIN_MESSAGE;
        InstructionData.CombineMode combineInstructionsMain = InstructionData.CombineMode.COMBINE_WITH_NEXT_MAIN_MESSAGE;
        InstructionData.CombineMode combineInstructionsEarlyW = InstructionData.CombineMode.COMBINE_WITH_NEXT_EARLY_WARNING_MESSAGE;
        InstructionData.CombineMode dontCombineInstructions = InstructionData.CombineMode.NO_COMBINE;
        InstructionData.CombineMode nextIsPartOfCombinedInstructions = InstructionData.CombineMode.SECOND_PART_OF_COMBINED_MESSAGE;
        // Normalization runs first so that every later check on maneuver fields, including those
        // of the next instructions in the chain, sees resolved values.
        InstructionNormalizer normalizer = new InstructionNormalizer(instruction);
        if (normalizer.hasNoMessages()) {
            normalizer.resolveTurnInstructions();
        }
        InstructionKind mainMessageType = instruction.getInstructionKind();
        if (DebugFlags.DEBUG_INSTRUCTIONS) {
            mainMessageType.name();
            Float.toString(instruction.getSpeed());
            String earlyWarningText = "EarlyW  : " + instruction.getSecondaryManeuver();
            String mainMessageText = "Main Msg: " + instruction.getManeuverType();
            String confirmationText = "Conf Msg: " + instruction.getManeuver();
            if (instruction.getCombineMode() != dontCombineInstructions && instruction.getNext() != null) {
                String nextEarlyWarningText = "Next Instr EarlyW  : " + instruction.getNext().getSecondaryManeuver();
                String nextMainMessageText = "Next Instr Main Msg: " + instruction.getNext().getManeuverType();
                String nextConfirmationText = "Next Instr Conf Msg: " + instruction.getNext().getManeuver();
            }
        }
        InstructionData.ManeuverType noMessage = InstructionData.ManeuverType.NONE;
        InstructionData nextInstruction = instruction.getNext();
        // A combine request is cancelled when the next part has nothing for the slot being merged.
        // Early-warning combining needs the next secondary maneuver, and main combining needs the
        // next maneuver type; a null or NONE value cancels it.
        if (nextInstruction != null && nextInstruction.getCombineMode() == nextIsPartOfCombinedInstructions) {
            if (instruction.getCombineMode() == combineInstructionsEarlyW && (nextInstruction.getSecondaryManeuver() == null || nextInstruction.getSecondaryManeuver() == noMessage)) {
                instruction.setCombineMode(dontCombineInstructions);
            }
            if (instruction.getCombineMode() == combineInstructionsMain && (nextInstruction.getManeuverType() == null || nextInstruction.getManeuverType() == noMessage)) {
                instruction.setCombineMode(dontCombineInstructions);
            }
        }
        if (instruction.getCombineMode() == combineInstructionsMain) {
            InstructionData nextInstruction2 = instruction.getNext();
            // Two straight moves in a row are never merged. The check passes when either the
            // maneuver or the maneuver type is STRAIGHT on both the current instruction and the
            // next.
            if (nextInstruction2 != null && nextInstruction2.getCombineMode() == nextIsPartOfCombinedInstructions && ((instruction.getManeuver() == InstructionData.ManeuverType.STRAIGHT || instruction.getManeuverType() == InstructionData.ManeuverType.STRAIGHT) && (nextInstruction2.getManeuver() == InstructionData.ManeuverType.STRAIGHT || nextInstruction2.getManeuverType() == InstructionData.ManeuverType.STRAIGHT))) {
                instruction.setCombineMode(dontCombineInstructions);
            }
        }
        if (instruction.getCombineMode() == combineInstructionsMain) {
            int distance = instruction.getDistanceMeters();
            InstructionData nextInstruction3 = instruction.getNext();
            // For example, a current distance of 200 and a next distance of 280 gives 80, which is
            // under 90 and sets the flag; 300 gives 100 and does not. A negative difference also
            // sets it. Combining stays on either way.
            if (nextInstruction3 != null && nextInstruction3.getDistanceMeters() - distance < 90 && instruction.getInstructionKind() == mainMessage) {
                instruction.setCloseToNextInstruction(true);
            }
        }
        if (instruction.getCombineMode() == combineInstructionsMain) {
            InstructionData nextInstruction4 = instruction.getNext();
            // A confirmation that would merge with a following waypoint-approach part is spoken on
            // its own instead.
            if (nextInstruction4 != null && nextInstruction4.getCombineMode() == nextIsPartOfCombinedInstructions && nextInstruction4.getManeuverType() == InstructionData.ManeuverType.WAYPOINT_APPROACH && instruction.getInstructionKind() == InstructionKind.CONFIRMATION_MESSAGE) {
                instruction.setCombineMode(dontCombineInstructions);
            }
        }
        // These cases depend on the declaration order of InstructionKind: 0 is after-distance, 1 is
        // road end, 2 is simple.
        switch (mainMessageType.ordinal()) {
            case 0:
                currentInstruction = new AfterDistanceInstruction(instruction, this.guidanceContext, cached);
                break;
            case 1:
                currentInstruction = new RoadEndInstruction(instruction, this.guidanceContext);
                break;
            case 2: {
                SimpleInstruction simpleInstruction = new SimpleInstruction(instruction, this.guidanceContext);
                currentInstruction = simpleInstruction;
                Pattern pattern = ArrivalDistanceCalculator.wordPattern;
                // the message is dropped for some event types, or when the previous one belongs to the same group
                boolean skipMessage = false;
                // Suppression needs both a previous handler and non-null turn types on both sides;
                // otherwise the message is always kept.
                if (prevInstruction != null) {
                    InstructionData.ManeuverType prevType = prevInstruction.getTurnType();
                    InstructionData.ManeuverType currentType = simpleInstruction.getTurnType();
                    if (prevType != null && currentType != null) {
                        // The case values are ManeuverType ordinals, so reordering that enum
                        // changes which events are suppressed.
                        switch (currentType.ordinal()) {
                            // These four ordinals are dropped whenever any previous turn type
                            // exists, whatever that type is.
                            case 28:
                            case 29:
                            case 30:
                            case 31:
                                skipMessage = true;
                                break;
                            // Ordinals 13, 21, 32 and 43 form one group, and 14, 22, 33 and 44
                            // form another. A message is dropped only when the previous type is in
                            // the same group; for example, 21 after 43 is skipped, but 21 after 14
                            // is kept.
                            case 13:
                            case 21:
                            case 32:
                            case 43: {
                                int prevOrdinal = prevType.ordinal();
                                skipMessage = prevOrdinal == 13 || prevOrdinal == 21 || prevOrdinal == 32 || prevOrdinal == 43;
                                break;
                            }
                            case 14:
                            case 22:
                            case 33:
                            case 44: {
                                int prevOrdinal = prevType.ordinal();
                                skipMessage = prevOrdinal == 14 || prevOrdinal == 22 || prevOrdinal == 33 || prevOrdinal == 44;
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                if (DebugFlags.DEBUG_INSTRUCTIONS) {
                    if (prevInstruction != null) {
                        InstructionData.ManeuverType prevEvent = prevInstruction.getTurnType();
                        if (prevEvent != null) {
                            prevEvent.name();
                        }
                    }
                    InstructionData.ManeuverType currentEvent = simpleInstruction.getTurnType();
                    if (currentEvent != null) {
                        currentEvent.name();
                    }
                }
                // A suppressed message returns null, because the wrapping step below skips null
                // handlers, so callers must handle null.
                if (skipMessage) {
                    currentInstruction = null;
                }
                break;
            }
            default:
                throw new InstructionException("Unknown message type");
        }
        InstructionData.CombineMode combineMode = instruction.getCombineMode();
        // A null combine mode, like NO_COMBINE or SECOND_PART_OF_COMBINED_MESSAGE, returns the
        // plain handler.
        if (combineMode != null && currentInstruction != null) {
            int remaining = -1;
            if (combineMode == combineInstructionsEarlyW || combineMode == combineInstructionsMain) {
                CombinedInstruction combined = new CombinedInstruction(instruction, this.guidanceContext, currentInstruction, cached);
                if (mainMessageType == mainMessage) {
                    // The combined messages are built to measure the remaining distance even when
                    // the combined handler is then discarded; remaining stays -1 for other kinds.
                    remaining = ArrivalDistanceCalculator.remainingDistance(mainMessageType, instruction, combined.getMessages());
                }
                // Other kinds always get the combined handler. A main message keeps it only when a
                // remaining distance was found or the instruction is extended, and otherwise falls
                // back to the single handler.
                if (mainMessageType != mainMessage || remaining > -1 || instruction.isExtended()) {
                    return combined;
                }
                return currentInstruction;
            }
        }
        return currentInstruction;
    }
}
