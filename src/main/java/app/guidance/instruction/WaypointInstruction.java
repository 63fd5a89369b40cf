/*
 * Builds the list of spoken string resource ids for a waypoint instruction. An optional "at road
 * end" prefix with a separator comes first, then a waypoint message when the maneuver is a
 * waypoint approach, then the base class messages.
 */
package app.guidance.instruction;

import android.util.SparseArray;

import com.obsatro.gplay.navapp.nds.R;

import app.prompt.playback.SpokenInstructionMarker;
import app.nav.base.voice.NavigationInstruction.InstructionData;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.util.ArrayList;

public class WaypointInstruction extends BaseInstruction {
    public WaypointInstruction(InstructionData instruction, SpokenInstructionMarker ctx) {
        super(instruction, ctx);
    }

    @Override
    public ArrayList<Integer> getMessages() {
        ArrayList<Integer> ret = new ArrayList<>();
        // This check is independent of the one below, so both prefixes can appear, road end first.
        if (this.instruction.getTunnelState() == InstructionData.TunnelState.AT_THE_END_OF_THE_ROAD) {
            SparseArray<AnalyticsEvent> spokenMessages = SpokenMessages.spokenMessages;
            ret.add(Integer.valueOf(R.string.navui_audio_msg_at_road_end));
            ret.add(Integer.valueOf(R.string.navui_audio_msg_data_separator));
        }
        // Only WAYPOINT_APPROACH adds the waypoint message; other maneuver types go straight to
        // the base messages.
        if (this.instruction.getManeuverType() == InstructionData.ManeuverType.WAYPOINT_APPROACH) {
            boolean debugUi = DebugFlags.DEBUG_UI;
            SparseArray<AnalyticsEvent> spokenMessages = SpokenMessages.spokenMessages;
            ret.add(Integer.valueOf(R.string.navui_audio_msg_waypoint));
        }
        // The base ids are appended last because the list order is the spoken order.
        ret.addAll(super.getMessages());
        return ret;
    }

    @Override
    public InstructionData.ManeuverType getTurnType() {
        return this.instruction.getManeuverType();
    }
}
