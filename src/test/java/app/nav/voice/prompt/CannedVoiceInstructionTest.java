/*
 * Checks that a CannedVoiceInstruction built from a waypoint-arrival instruction, whose next
 * instruction is the second part of a combined left turn with one similar side road, ends with no
 * prompt ids at all.
 */
package app.nav.voice.prompt;

import static org.junit.Assert.assertEquals;

import com.obsatro.gplay.navapp.nds.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import app.nav.base.voice.NavigationInstruction.InstructionData;
import app.prompt.playback.SigSpokenInstructionData;

public class CannedVoiceInstructionTest {

    @Test
    public void aWaypointPromptCombinedWithASecondLeftTurnSpeaksNothing() {
        // Approaching a stop, combined with the second turn on the left after it: a waypoint prompt
        // speaks nothing.
        final SigSpokenInstructionData turn = new SigSpokenInstructionData();
        // The turn is marked as the second part of a combined message, on the left, with one
        // similar side road before it.
        turn.isCombined = InstructionData.CombineMode.SECOND_PART_OF_COMBINED_MESSAGE;
        turn.turnDirection = InstructionData.TurnSide.LEFT;
        turn.similarSideRoads = 1;
        final SigSpokenInstructionData waypoint = new SigSpokenInstructionData();
        waypoint.instructionType = InstructionData.InstructionStage.ARRIVAL_WAYPOINT;
        // The waypoint instruction links to the turn, so both are reachable from the one
        // instruction passed to the constructor.
        waypoint.nextInstruction = turn;

        // A mutable ArrayList, unlike the fixed-size list Arrays.asList returns; the last two
        // constructor arguments are null.
        final CannedVoiceInstruction spoken = new CannedVoiceInstruction(new ArrayList<>(Arrays.asList(
                R.string.navui_audio_msg_waypoint_approach, R.string.navui_audio_msg_combine_separator,
                R.string.navui_audio_msg_turn_left)), waypoint, null, null);

        // All three resource ids, the approach, the separator and the turn, are gone from
        // promptIds.
        assertEquals(Collections.emptyList(), spoken.promptIds);
    }
}
