/*
 * Holds the fixed table from spoken-message string ids to the direction chunk codes that
 * CannedVoiceInstruction looks up, with -1 as the default for ids not listed. Several messages
 * share one code: every arrival and waypoint variant plays 12, and the motorway, freeway and
 * highway entries all play 35.
 */
package app.nav.voice.prompt;

import android.util.SparseIntArray;

import com.obsatro.gplay.navapp.nds.R;

/**
 * Maps spoken message string ids used in guidance instructions
 * to direction chunk codes used in spoken guidance.
 * 
 */
public final class InstructionCodeMap {
	/**
	 * Filled once by an anonymous subclass's initializer when the class loads.
	 * SparseIntArray.append is fast for keys in ascending order and otherwise does a normal sorted
	 * insert, so the order of these lines does not change lookups.
	 */
	public static final SparseIntArray promptCodes = new SparseIntArray(){{
		// YOU_HAVE_REACHED_YOUR_DESTINATION
		append(R.string.navui_audio_msg_arrive, 12);
		append(R.string.navui_audio_msg_arrive_left, 12);
		append(R.string.navui_audio_msg_arrive_right, 12);
		
		append(R.string.navui_audio_msg_waypoint, 12);
		append(R.string.navui_audio_msg_waypoint_left, 12);
		append(R.string.navui_audio_msg_waypoint_right, 12);
		
		append(R.string.navui_audio_msg_depart, 30); // DEPART
		
		append(R.string.navui_audio_msg_straight, 52); // GO_STRAIGHT_ON
		append(R.string.navui_audio_msg_keep_right, 32); // KEEP_RIGHT
		append(R.string.navui_audio_msg_bear_right, 28); // BEAR_RIGHT
		append(R.string.navui_audio_msg_turn_right, 13); // TURN_RIGHT
		append(R.string.navui_audio_msg_sharp_right, 51); // SHARP_TURN_RIGHT
		append(R.string.navui_audio_msg_keep_left, 31); // KEEP_LEFT
		append(R.string.navui_audio_msg_bear_left, 27); // BEAR_LEFT
		append(R.string.navui_audio_msg_turn_left, 56); // TURN_LEFT
		append(R.string.navui_audio_msg_sharp_left, 50); // SHARP_TURN_LEFT
		append(R.string.navui_audio_msg_make_u_turn, 57); // TURN_AROUND
		append(R.string.navui_audio_msg_enter_motorway, 35); // TAKE_THE_HIGHWAY
		append(R.string.navui_audio_msg_enter_freeway, 35);
		append(R.string.navui_audio_msg_enter_highway, 35);
		append(R.string.navui_audio_msg_take_exit, 36); // TAKE_THE_EXIT
		append(R.string.navui_audio_msg_motorway_exit_left, 37); // TAKE_THE_EXIT_LEFT
		append(R.string.navui_audio_msg_motorway_exit_right, 38); // TAKE_THE_EXIT_RIGHT
		append(R.string.navui_audio_msg_take_car_train, 53); // TAKE_THE_FERRY
		append(R.string.navui_audio_msg_take_ferry, 53);
		append(R.string.navui_audio_msg_ahead_keep_right, 23); // AHEAD_KEEP_RIGHT
		append(R.string.navui_audio_msg_ahead_right_turn, 23);
		append(R.string.navui_audio_msg_ahead_keep_left, 22); // AHEAD_KEEP_LEFT
		append(R.string.navui_audio_msg_ahead_left_turn, 22);
		append(R.string.navui_audio_msg_ahead_u_turn, 26); // AHEAD_TURN_AROUND
		append(R.string.navui_audio_msg_ahead_exit, 18); // AHEAD_TAKE_THE_EXIT
		append(R.string.navui_audio_msg_ahead_exit_right, 20); // AHEAD_TAKE_THE_EXIT_RIGHT
		append(R.string.navui_audio_msg_ahead_exit_left, 19); // AHEAD_TAKE_THE_EXIT_LEFT
		append(R.string.navui_audio_msg_ahead_take_ferry, 21); // AHEAD_TAKE_THE_FERRY
		append(R.string.navui_audio_msg_ahead_take_car_train, 21);
		// These four are the targets of the second/third turn rewrite in CannedVoiceInstruction.
		append(R.string.navui_audio_msg_take_second_left, 14); // TAKE_THE_SECOND_LEFT
		append(R.string.navui_audio_msg_take_third_left, 16); // TAKE_THE_THIRD_LEFT
		append(R.string.navui_audio_msg_take_second_right, 15); // TAKE_THE_SECOND_RIGHT
		append(R.string.navui_audio_msg_take_third_right, 17); // TAKE_THE_THIRD_RIGHT
		// Roundabout codes get an exit chunk appended from the instruction's segment count.
		append(R.string.navui_audio_msg_roundabout_cross, 40); // CROSS_THE_ROUND_ABOUT
		append(R.string.navui_audio_msg_roundabout_left, 47); // TURN_LEFT_ON_THE_ROUND_ABOUT
		append(R.string.navui_audio_msg_roundabout_right, 48); // TURN_RIGHT_ON_THE_ROUND_ABOUT
		append(R.string.navui_audio_msg_roundabout_back, 39); // CIRCLE_THE_ROUND_ABOUT
		append(R.string.navui_audio_msg_try_make_u_turn, 55); // TRY_TO_TURN
		
		append(R.string.navui_audio_msg_at_road_end, 49); // AT_THE_END_OF_THE_ROAD
		
		// AFTER is only the first of three codes: CannedVoiceInstruction appends a distance chunk
		// and a unit chunk after it, and drops the whole distance prompt when no distance chunk
		// fits.
		append(R.string.navui_audio_msg_after_distance, 0); // AFTER
		// THEN also ends the search in CannedVoiceInstruction for where to insert a spoken label's
		// marker.
		append(R.string.navui_audio_msg_combine_separator, 54); // THEN
	}};
}
