/*
 * Builds the list of spoken string resource ids for a road-end instruction. It puts an optional
 * prefix in front of whatever the base class produces: "at road end" plus a separator when the
 * tunnel state marks the end of the road, or "after distance" when speed is non-zero.
 */
package app.guidance.instruction;

import android.util.SparseArray;

import com.obsatro.gplay.navapp.nds.R;

import app.prompt.playback.SpokenInstructionMarker;
import app.nav.base.voice.NavigationInstruction.InstructionData;
import app.util.AnalyticsEvent;

import java.util.ArrayList;

public class RoadEndInstruction extends BaseInstruction {
    public RoadEndInstruction(InstructionData instruction, SpokenInstructionMarker ctx) {
        super(instruction, ctx);
    }

    @Override
    public ArrayList<Integer> getMessages() {
        ArrayList<Integer> ret = new ArrayList<>();
        // A FOLLOW maneuver gets no prefix at all, only the base messages.
        if (getTurnType() != InstructionData.ManeuverType.FOLLOW) {
            if (this.instruction.getTunnelState() == InstructionData.TunnelState.AT_THE_END_OF_THE_ROAD) {
                SparseArray<AnalyticsEvent> spokenMessages = SpokenMessages.spokenMessages;
                ret.add(Integer.valueOf(R.string.navui_audio_msg_at_road_end));
                ret.add(Integer.valueOf(R.string.navui_audio_msg_data_separator));
            } else if (this.instruction.getSpeed() != 0.0f) {
                SparseArray<AnalyticsEvent> spokenMessages = SpokenMessages.spokenMessages;
                ret.add(Integer.valueOf(R.string.navui_audio_msg_after_distance));
            }
        }
        // The prefix ids must come before the base ids because the list order is the spoken order.
        ret.addAll(super.getMessages());
        return ret;
    }

    @Override
    public InstructionData.ManeuverType getTurnType() {
        return this.instruction.getManeuverType();
    }
}
