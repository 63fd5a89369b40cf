/*
 * Wraps one instruction so that, when afterDistance is set, its spoken messages open with an
 * "after distance" phrase ahead of the base messages. The turn type comes from
 * GuidanceMessageBuilder.getSegmentForType on the held data, and getMessages checks it to skip the
 * phrase for FOLLOW maneuvers.
 */
package app.guidance.instruction;

import android.util.SparseArray;

import com.obsatro.gplay.navapp.nds.R;

import app.nav.audio.prompt.GuidanceMessageBuilder;
import app.nav.base.voice.NavigationInstruction.InstructionData;
import app.nav.base.voice.NavigationInstruction.InstructionData.ManeuverType;
import app.prompt.playback.SpokenInstructionMarker;
import app.util.AnalyticsEvent;

import java.util.ArrayList;

/**
 * Decorate instruction with "after next" distance values
 */
public class AfterDistanceInstruction extends BaseInstruction {

    /**
     * Set once in the constructor; when false, getMessages adds no prefix and getTurnType skips
     * the switch.
     */
    public final boolean afterDistance;

    public AfterDistanceInstruction(InstructionData _instr, SpokenInstructionMarker _marker, boolean _afterDistance) {
        super(_instr, _marker);
        afterDistance = _afterDistance;
    }

    @Override
    public ManeuverType getTurnType() {
        // The switch maps each listed type to itself, and every other value, null included,
        // reaches the final return, so the result always equals this looked-up type.
        ManeuverType nextTurnType = GuidanceMessageBuilder.getSegmentForType(instruction);
        if (afterDistance && nextTurnType != null) {
            switch (nextTurnType) {
                case TAKE_EXIT:
                    return ManeuverType.TAKE_EXIT;
                case MOTORWAY_EXIT_LEFT:
                    return ManeuverType.MOTORWAY_EXIT_LEFT;
                case MOTORWAY_EXIT_RIGHT:
                    return ManeuverType.MOTORWAY_EXIT_RIGHT;
                case KEEP_LEFT:
                    return ManeuverType.KEEP_LEFT;
                case KEEP_RIGHT:
                    return ManeuverType.KEEP_RIGHT;
                case TURN_LEFT:
                    return ManeuverType.TURN_LEFT;
                case TURN_RIGHT:
                    return ManeuverType.TURN_RIGHT;
                case TAKE_CAR_TRAIN:
                    return ManeuverType.TAKE_CAR_TRAIN;
                case TAKE_FERRY:
                    return ManeuverType.TAKE_FERRY;
                case MAKE_UTURN:
                    return ManeuverType.MAKE_UTURN;
            }
        }
        return nextTurnType;
    }

    @Override
    public ArrayList<Integer> getMessages() {
        ArrayList<Integer> messages = new ArrayList<>();
        // The prefix is added only when all three conditions hold; a speed of exactly 0.0f or a
        // FOLLOW turn gives just the base messages.
        if (afterDistance && getTurnType() != ManeuverType.FOLLOW && instruction.getSpeed() != 0.0f) {
            SparseArray<AnalyticsEvent> messageEvents = SpokenMessages.spokenMessages;
            messages.add(R.string.navui_audio_msg_after_distance);
        }
        // Base messages follow the prefix, so the phrase is spoken first.
        messages.addAll(super.getMessages());
        return messages;
    }
}
