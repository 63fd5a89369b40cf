package app.guidance.instruction;

import app.prompt.playback.SpokenInstructionMarker;
import app.nav.base.voice.InstructionData;
import app.navigation.instruction.MessageType;
import app.util.DebugFlags;

import java.util.regex.Pattern;

/**
 * Picks the handler for one instruction and decides whether it is spoken alone or combined with
 * the next one.
 */
public class VoiceMessageFactory {
    public SpokenInstructionMarker guidanceContext;

    /**
     * Returns null when a simple message is dropped as a repeat of the previous one. Throws for an
     * unknown message type or an unresolvable turn.
     */
    public BaseInstruction createMessageHandler(InstructionData instruction, BaseInstruction prevInstruction, boolean cached) throws InstructionException {
        BaseInstruction currentInstruction;
        MessageType mainMessage = MessageType.MAIN_MESSAGE;
        InstructionData.CombineMode combineInstructionsMain = InstructionData.CombineMode.COMBINE_WITH_NEXT_MAIN_MESSAGE;
        InstructionData.CombineMode combineInstructionsEarlyW = InstructionData.CombineMode.COMBINE_WITH_NEXT_EARLY_WARNING_MESSAGE;
        InstructionData.CombineMode dontCombineInstructions = InstructionData.CombineMode.NO_COMBINE;
        InstructionData.CombineMode nextIsPartOfCombinedInstructions = InstructionData.CombineMode.SECOND_PART_OF_COMBINED_MESSAGE;
        InstructionNormalizer normalizer = new InstructionNormalizer(instruction);
        // Normalizing mutates the instruction itself, and it must happen before the checks below
        // read its events.
        if (normalizer.hasNoMessages()) {
            normalizer.resolveTurnInstructions();
        }
        MessageType mainMessageType = instruction.getMessageType();
        if (DebugFlags.DEBUG_INSTRUCTIONS) {
            mainMessageType.name();
            Float.toString(instruction.getSpeed());
            String earlyWarningText = "EarlyW  : " + instruction.getEarlyWarningMessage();
            String mainMessageText = "Main Msg: " + instruction.getMainMessage();
            String confirmationText = "Conf Msg: " + instruction.getConfirmationMessage();
            if (instruction.getCombineMode() != dontCombineInstructions && instruction.getNextInstruction() != null) {
                String nextEarlyWarningText = "Next Instr EarlyW  : " + instruction.getNextInstruction().getEarlyWarningMessage();
                String nextMainMessageText = "Next Instr Main Msg: " + instruction.getNextInstruction().getMainMessage();
                String nextConfirmationText = "Next Instr Conf Msg: " + instruction.getNextInstruction().getConfirmationMessage();
            }
        }
        InstructionData.AudioEventType noMessage = InstructionData.AudioEventType.NONE;
        InstructionData nextInstruction = instruction.getNextInstruction();
        // Combining is turned off when the part it would join to has no such message (null or
        // NONE). Otherwise half of the phrase would be empty.
        if (nextInstruction != null && nextInstruction.getCombineMode() == nextIsPartOfCombinedInstructions) {
            if (instruction.getCombineMode() == combineInstructionsEarlyW && (nextInstruction.getEarlyWarningMessage() == null || nextInstruction.getEarlyWarningMessage() == noMessage)) {
                instruction.setCombineMode(dontCombineInstructions);
            }
            if (instruction.getCombineMode() == combineInstructionsMain && (nextInstruction.getMainMessage() == null || nextInstruction.getMainMessage() == noMessage)) {
                instruction.setCombineMode(dontCombineInstructions);
            }
        }
        if (instruction.getCombineMode() == combineInstructionsMain) {
            InstructionData nextInstruction2 = instruction.getNextInstruction();
            // Two straight-ahead events in a row are not joined; each is kept separate.
            if (nextInstruction2 != null && nextInstruction2.getCombineMode() == nextIsPartOfCombinedInstructions && ((instruction.getConfirmationMessage() == InstructionData.AudioEventType.STRAIGHT || instruction.getMainMessage() == InstructionData.AudioEventType.STRAIGHT) && (nextInstruction2.getConfirmationMessage() == InstructionData.AudioEventType.STRAIGHT || nextInstruction2.getMainMessage() == InstructionData.AudioEventType.STRAIGHT))) {
                instruction.setCombineMode(dontCombineInstructions);
            }
        }
        if (instruction.getCombineMode() == combineInstructionsMain) {
            int distance = instruction.getDistance();
            InstructionData nextInstruction3 = instruction.getNextInstruction();
            // Flags the instruction as close to the next one when the next one's distance is less
            // than 90 more than this one's, for main messages only. For example, 400 and 480 give
            // 80, which is flagged.
            if (nextInstruction3 != null && nextInstruction3.getDistance() - distance < 90 && instruction.getMessageType() == mainMessage) {
                instruction.setCloseToNextInstruction(true);
            }
        }
        if (instruction.getCombineMode() == combineInstructionsMain) {
            InstructionData nextInstruction4 = instruction.getNextInstruction();
            // A confirmation message is not joined to a following waypoint approach.
            if (nextInstruction4 != null && nextInstruction4.getCombineMode() == nextIsPartOfCombinedInstructions && nextInstruction4.getMainMessage() == InstructionData.AudioEventType.WAYPOINT_APPROACH && instruction.getMessageType() == MessageType.CONFIRMATION_MESSAGE) {
                instruction.setCombineMode(dontCombineInstructions);
            }
        }
        // These cases depend on the declaration order of MessageType: 0 is after-distance, 1 is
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
                Pattern pattern = ArrivalDistanceCalculator.pattern;
                // the message is dropped for some event types, or when the previous one belongs to the same group
                boolean skipMessage = false;
                if (prevInstruction != null) {
                    InstructionData.AudioEventType prevType = prevInstruction.currentInstructionType();
                    InstructionData.AudioEventType currentType = simpleInstruction.currentInstructionType();
                    if (prevType != null && currentType != null) {
                        // The case values are AudioEventType ordinals, so reordering that enum
                        // changes which events are suppressed.
                        switch (currentType.ordinal()) {
                            // Events 28 to 31 are always dropped, as long as a previous
                            // instruction with a type exists.
                            case 28:
                            case 29:
                            case 30:
                            case 31:
                                skipMessage = true;
                                break;
                            // Members of this group are dropped only when the previous one is also
                            // in the same group.
                            case 13:
                            case 21:
                            case 32:
                            case 43: {
                                int prevOrdinal = prevType.ordinal();
                                skipMessage = prevOrdinal == 13 || prevOrdinal == 21 || prevOrdinal == 32 || prevOrdinal == 43;
                                break;
                            }
                            // This is the same rule as above for a second group.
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
                        InstructionData.AudioEventType prevEvent = prevInstruction.currentInstructionType();
                        if (prevEvent != null) {
                            prevEvent.name();
                        }
                    }
                    InstructionData.AudioEventType currentEvent = simpleInstruction.currentInstructionType();
                    if (currentEvent != null) {
                        currentEvent.name();
                    }
                }
                if (skipMessage) {
                    // A null result means nothing is spoken, and it also skips the combine step
                    // below.
                    currentInstruction = null;
                }
                break;
            }
            default:
                throw new InstructionException("Unknown message type");
        }
        InstructionData.CombineMode combineMode = instruction.getCombineMode();
        if (combineMode != null && currentInstruction != null) {
            int remaining = -1;
            // Only the two combine-with-next modes build a combined handler. NO_COMBINE and
            // SECOND_PART fall through to the plain handler.
            if (combineMode == combineInstructionsEarlyW || combineMode == combineInstructionsMain) {
                CombinedInstruction combined = new CombinedInstruction(instruction, this.guidanceContext, currentInstruction, cached);
                if (mainMessageType == mainMessage) {
                    // A value of -1 means no remaining distance was found. Main messages are then
                    // combined only when that is above -1 or combining was explicitly requested.
                    remaining = ArrivalDistanceCalculator.remainingDistance(mainMessageType, instruction, combined.buildMessages());
                }
                if (mainMessageType != mainMessage || remaining > -1 || instruction.isCombineRequested()) {
                    return combined;
                }
                return currentInstruction;
            }
        }
        return currentInstruction;
    }
}
