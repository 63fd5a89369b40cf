/*
 * Joins a wrapped instruction with the one after it into one message list. The constructor copies
 * the wrapped turn type once, so later changes to the wrapped object do not alter getTurnType.
 * getMessages reads the combine mode and next data from the held instruction, builds a follow-up
 * instruction for that data, and appends a separator plus its messages unless both sides can
 * combine.
 */
package app.guidance.instruction;

import android.util.SparseArray;

import com.obsatro.gplay.navapp.nds.R;

import app.nav.base.voice.NavigationInstruction.InstructionData;
import app.nav.base.voice.NavigationInstruction.InstructionData.ManeuverType;
import app.nav.base.voice.NavigationInstruction.InstructionData.CombineMode;
import app.prompt.playback.SpokenInstructionMarker;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.util.ArrayList;

import lombok.SneakyThrows;

public class CombinedInstruction extends BaseInstruction {

    public final boolean afterDistance;

    public ManeuverType turnType;

    public CombinedInstruction(InstructionData _instr, SpokenInstructionMarker _marker,
                               BaseInstruction _wrappee, boolean _afterDistance) {
        super(_instr, _marker);
        wrapped = _wrappee;
        turnType = wrapped.getTurnType();
        afterDistance = _afterDistance;
    }

    @Override
    public ManeuverType getTurnType() {
        return turnType;
    }

    @Override
    @SneakyThrows
    public ArrayList<Integer> getMessages() {

        // Lombok's SneakyThrows lets these checked exceptions escape undeclared; both checks fire
        // before any messages are built, so no partial list is returned.
        CombineMode cmode = instruction.getCombineMode();
        if (cmode == null) {
            throw new InstructionException("Combined instruction is null.");
        }

        if (instruction.getNext() == null) {
            throw new InstructionException("Combined instruction: next instruction data not available.");
        }

        BaseInstruction follow ;
        // Main-message mode speaks the next step as a waypoint, early-warning mode as an
        // after-distance instruction carrying this object's flag; other modes are rejected.
        switch (cmode) {
            case COMBINE_WITH_NEXT_MAIN_MESSAGE:
                follow = new WaypointInstruction(instruction.getNext(), marker);
                break;
            case COMBINE_WITH_NEXT_EARLY_WARNING_MESSAGE:
                follow = new AfterDistanceInstruction(instruction.getNext(), marker, afterDistance);
                break;
            default:
                throw new InstructionException("Not combined instruction.");
        }

        // When both can combine, only the wrapped messages are returned.
        boolean combine = canCombine() && follow.canCombine() ;

        ArrayList<Integer> wrappedMessages = wrapped.getMessages();
        if ( !combine ) {
            SparseArray<AnalyticsEvent> messageEvents = SpokenMessages.spokenMessages;
            wrappedMessages.add(R.string.navui_audio_msg_combine_separator); // separate from next instruction
            wrappedMessages.addAll(follow.getMessages());
        }

        if (DebugFlags.enabled) {
            // break point helper, does nothing
            wrappedMessages.toString();
        }

        return wrappedMessages ;
    }

}
