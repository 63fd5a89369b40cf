package app.guidance.instruction;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.sigpromptkit.spokenguidance.SpokenGuidanceService;

import app.nav.audio.prompt.GuidanceMessageBuilder;
import app.nav.audio.prompt.MessageBuilder;
import app.nav.base.voice.NavigationInstruction.InstructionData;
import app.nav.base.voice.NavigationInstruction.InstructionData.ManeuverType;
import app.prompt.playback.SpokenInstructionMarker;

import android.util.Log;

import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * One spoken instruction: the maneuver it announces and the message ids (string resources) that
 * make up its text. Subclasses add the parts before the maneuver (after distance, road end,
 * waypoint) or join a following instruction.
 */
public abstract class BaseInstruction {

    public final InstructionData instruction;
    public final SpokenInstructionMarker marker;
    /** The instruction a combined instruction speaks first. */
    public BaseInstruction wrapped;

    public BaseInstruction(InstructionData instruction, SpokenInstructionMarker marker) {
        this.instruction = instruction;
        this.marker = marker;
    }

    /** The maneuver of the data for its message kind (early warning, main or confirmation). */
    public ManeuverType getTurnType() {
        return GuidanceMessageBuilder.getSegmentForType(instruction);
    }

    /** The message ids of this instruction, in speaking order. */
    public ArrayList<Integer> getMessages() {
        ArrayList<Integer> messages = new ArrayList<>();
        int message = messageFor(getTurnType());
        if (message != 0) {
            messages.add(message);
        }
        return messages;
    }

    /** True when the instruction announces no maneuver of its own, so nothing needs joining. */
    public boolean canCombine() {
        return messageFor(getTurnType()) == 0;
    }

    public ArrayList<Integer> getTokenIds() {
        return getMessages();
    }

    /** Traces the message tags of the prompt ids about to be played from recorded clips. */
    public static void prepareTokens(ArrayList<Integer> tokens) throws InstructionException {
        if (DebugFlags.DEBUG_INSTRUCTIONS) {
            StringBuilder tags = new StringBuilder("Playing prompts:");
            for (Integer token : tokens) {
                tags.append(' ').append(SpokenMessages.getMessageTag(token));
            }
            Log.d("BaseInstruction", tags.toString());
        }
    }

    /** The text for a speech engine, built by the service's message builder. */
    public String getText() {
        return MessageBuilder.buildMessage(((SpokenGuidanceService) marker).promptQueue, instruction, getMessages());
    }

    public static int messageFor(ManeuverType type) {
        if (type == null) {
            return 0;
        }
        switch (type) {
            case AHEAD_EXIT: return R.string.navui_audio_msg_ahead_exit;
            case AHEAD_EXIT_LEFT: return R.string.navui_audio_msg_ahead_exit_left;
            case AHEAD_EXIT_RIGHT: return R.string.navui_audio_msg_ahead_exit_right;
            case AHEAD_KEEP_LEFT: return R.string.navui_audio_msg_ahead_keep_left;
            case AHEAD_KEEP_RIGHT: return R.string.navui_audio_msg_ahead_keep_right;
            case AHEAD_LEFT_TURN: return R.string.navui_audio_msg_ahead_left_turn;
            case AHEAD_RIGHT_TURN: return R.string.navui_audio_msg_ahead_right_turn;
            case AHEAD_TAKE_CAR_TRAIN: return R.string.navui_audio_msg_ahead_take_car_train;
            case AHEAD_TAKE_FERRY: return R.string.navui_audio_msg_ahead_take_ferry;
            case AHEAD_UTURN: return R.string.navui_audio_msg_ahead_u_turn;
            case ARRIVE: return R.string.navui_audio_msg_arrive;
            case ARRIVE_LEFT: return R.string.navui_audio_msg_arrive_left;
            case ARRIVE_RIGHT: return R.string.navui_audio_msg_arrive_right;
            case BEAR_LEFT: return R.string.navui_audio_msg_bear_left;
            case BEAR_RIGHT: return R.string.navui_audio_msg_bear_right;
            case DEPART: return R.string.navui_audio_msg_depart;
            case ENTER_FREEWAY: return R.string.navui_audio_msg_enter_freeway;
            case ENTER_HIGHWAY: return R.string.navui_audio_msg_enter_highway;
            case ENTER_MOTORWAY: return R.string.navui_audio_msg_enter_motorway;
            case ENTRANCE_RAMP: return R.string.navui_audio_msg_entrance_ramp;
            case FOLLOW: return R.string.navui_audio_msg_follow;
            case KEEP_LEFT: return R.string.navui_audio_msg_keep_left;
            case KEEP_RIGHT: return R.string.navui_audio_msg_keep_right;
            case MAKE_UTURN: return R.string.navui_audio_msg_make_u_turn;
            case MOTORWAY_EXIT_LEFT: return R.string.navui_audio_msg_motorway_exit_left;
            case MOTORWAY_EXIT_RIGHT: return R.string.navui_audio_msg_motorway_exit_right;
            case RESTRICTED_AREA: return R.string.navui_audio_msg_will_enter_restricted_area;
            case ROUNDABOUT_BACK: return R.string.navui_audio_msg_roundabout_back;
            case ROUNDABOUT_CROSS: return R.string.navui_audio_msg_roundabout_cross;
            case ROUNDABOUT_LEFT: return R.string.navui_audio_msg_roundabout_left;
            case ROUNDABOUT_RIGHT: return R.string.navui_audio_msg_roundabout_right;
            case SHARP_LEFT: return R.string.navui_audio_msg_sharp_left;
            case SHARP_RIGHT: return R.string.navui_audio_msg_sharp_right;
            case STRAIGHT: return R.string.navui_audio_msg_straight;
            case SWITCH_MAIN_ROAD: return R.string.navui_audio_msg_switch_main_road;
            case SWITCH_PARALLEL_ROAD: return R.string.navui_audio_msg_switch_parallel_road;
            case TAKE_CAR_TRAIN: return R.string.navui_audio_msg_take_car_train;
            case TAKE_EXIT: return R.string.navui_audio_msg_take_exit;
            case TAKE_FERRY: return R.string.navui_audio_msg_take_ferry;
            case TAKE_NTH_LEFT: return R.string.navui_audio_msg_take_nth_left;
            case TAKE_NTH_RIGHT: return R.string.navui_audio_msg_take_nth_right;
            case TRY_MAKE_UTURN: return R.string.navui_audio_msg_try_make_u_turn;
            case TURN_LEFT: return R.string.navui_audio_msg_turn_left;
            case TURN_RIGHT: return R.string.navui_audio_msg_turn_right;
            case WAYPOINT: return R.string.navui_audio_msg_waypoint;
            case WAYPOINT_LEFT: return R.string.navui_audio_msg_waypoint_left;
            case WAYPOINT_RIGHT: return R.string.navui_audio_msg_waypoint_right;
            case TOLLGATE: return R.string.navui_audio_msg_pass_tollgate;
            default: return 0; // NONE, and WAYPOINT_APPROACH, which WaypointInstruction speaks
        }
    }

    /**
     * Splits the prompt ids at each occurrence of the separator id; the separators are dropped.
     * Ids [a, SEP, b, c] give [[a], [b, c]]; without a separator the whole list is the one part.
     */
    public static List<List<Integer>> splitPromptIds(final List<Integer> promptIds, final Integer separator) {
        final LinkedList<List<Integer>> parts = new LinkedList<>();
        if (promptIds == null) {
            return parts;
        }
        List<Integer> current = new ArrayList<>();
        for (final Integer id : promptIds) {
            if (separator.equals(id)) {
                parts.add(current);
                current = new ArrayList<>();
            } else {
                current.add(id);
            }
        }
        parts.add(current);
        return parts;
    }
}
