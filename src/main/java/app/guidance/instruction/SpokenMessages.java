/*
 * Links spoken guidance messages, identified by their Android string resource IDs, to analytics
 * events, and gives each message a readable tag. The static map `spokenMessages` is filled once,
 * when the class is initialised, and is looked up by resource ID. `getMessageTag` is a separate,
 * longer lookup that names more messages than the map holds. A message can therefore have a tag
 * and still have no analytics event. Neither member depends on the other or on any call order.
 */
package app.guidance.instruction;

import android.util.SparseArray;

import com.obsatro.gplay.navapp.nds.R;

import app.util.AnalyticsEvent;
import app.util.DebugFlags;

/**
 * All the spoken messages in use.  <br>
 * This is a utility class to mediate between message constants and the analytics events.
 */

public final class SpokenMessages {
	/**
	 * Keys are `R.string` resource IDs and values are the analytics events counted for them.
	 * `SparseArray.get` returns null for an ID that was never put, for example
	 * `navui_audio_msg_after_metres` or `navui_audio_msg_take_second_left`, so callers must handle
	 * a missing event. The 48 passed in is only a starting capacity; 49 entries are put and the
	 * array grows to hold them.
	 */
	public static final SparseArray<AnalyticsEvent> spokenMessages = new SparseArray<AnalyticsEvent>(48) {
		{
			// The double-brace block is an instance initializer of an anonymous subclass and runs
			// once, while the static field is being initialised. SparseArray keeps its keys sorted
			// and finds them by binary search, so the order of these puts does not affect lookups.
			// A second put with the same key would replace the first value.
			put(R.string.navui_audio_msg_after_distance, AnalyticsEvent.SPOKEN_AFTER_DISTANCE);	
			put(R.string.navui_audio_msg_ahead_exit, AnalyticsEvent.SPOKEN_AHEAD_EXIT);
			put(R.string.navui_audio_msg_ahead_exit_left, AnalyticsEvent.SPOKEN_AHEAD_EXIT_LEFT);
			put(R.string.navui_audio_msg_ahead_exit_right, AnalyticsEvent.SPOKEN_AHEAD_EXIT_RIGHT);
			put(R.string.navui_audio_msg_ahead_keep_left, AnalyticsEvent.SPOKEN_AHEAD_KEEP_LEFT);	
			put(R.string.navui_audio_msg_ahead_keep_right, AnalyticsEvent.SPOKEN_AHEAD_KEEP_RIGHT);	
			put(R.string.navui_audio_msg_ahead_left_turn, AnalyticsEvent.SPOKEN_AHEAD_LEFT_TURN);
			put(R.string.navui_audio_msg_ahead_right_turn, AnalyticsEvent.SPOKEN_AHEAD_RIGHT_TURN);
			put(R.string.navui_audio_msg_ahead_take_car_train, AnalyticsEvent.SPOKEN_AHEAD_TAKE_CAR_TRAIN);
			put(R.string.navui_audio_msg_ahead_take_ferry, AnalyticsEvent.SPOKEN_AHEAD_TAKE_FERRY);
			put(R.string.navui_audio_msg_ahead_u_turn, AnalyticsEvent.SPOKEN_AHEAD_U_TURN);	
			put(R.string.navui_audio_msg_arrive,AnalyticsEvent.SPOKEN_ARRIVE);
			put(R.string.navui_audio_msg_arrive_left,AnalyticsEvent.SPOKEN_ARRIVE_LEFT);
			put(R.string.navui_audio_msg_arrive_right,AnalyticsEvent.SPOKEN_ARRIVE_RIGHT);
			put(R.string.navui_audio_msg_at_road_end, AnalyticsEvent.SPOKEN_AT_ROAD_END);	
			put(R.string.navui_audio_msg_bear_left, AnalyticsEvent.SPOKEN_BEAR_LEFT);
			put(R.string.navui_audio_msg_bear_right, AnalyticsEvent.SPOKEN_BEAR_RIGHT);
			// The combine separator is counted as `SPOKEN_THEN`, while `navui_audio_msg_then`
			// itself has no entry, so a chained "then" message is counted only through the
			// separator ID.
			put(R.string.navui_audio_msg_combine_separator, AnalyticsEvent.SPOKEN_THEN);
			put(R.string.navui_audio_msg_depart,AnalyticsEvent.SPOKEN_DEPART);
			put(R.string.navui_audio_msg_enter_freeway,AnalyticsEvent.SPOKEN_ENTER_FREEWAY);
			put(R.string.navui_audio_msg_enter_highway,AnalyticsEvent.SPOKEN_ENTER_HIGHWAY);
			put(R.string.navui_audio_msg_enter_motorway,AnalyticsEvent.SPOKEN_ENTER_MOTORWAY);
			put(R.string.navui_audio_msg_entrance_ramp, AnalyticsEvent.SPOKEN_ENTRANCE_RAMP);	
			put(R.string.navui_audio_msg_follow, AnalyticsEvent.SPOKEN_FOLLOW);
			put(R.string.navui_audio_msg_keep_left, AnalyticsEvent.SPOKEN_KEEP_LEFT);	
			put(R.string.navui_audio_msg_keep_right, AnalyticsEvent.SPOKEN_KEEP_RIGHT);	
			put(R.string.navui_audio_msg_make_u_turn,AnalyticsEvent.SPOKEN_MAKE_U_TURN);
			put(R.string.navui_audio_msg_motorway_exit_left, AnalyticsEvent.SPOKEN_MOTORWAY_EXIT_LEFT);
			put(R.string.navui_audio_msg_motorway_exit_right, AnalyticsEvent.SPOKEN_MOTORWAY_EXIT_RIGHT);
			// This ID and the one on the next line map to the same event, so analytics cannot tell
			// "entering" from "will enter". `getMessageTag` still gives them two different tags.
			put(R.string.navui_audio_msg_enter_restricted_area,AnalyticsEvent.SPOKEN_RESTRICTED_AREA);
			put(R.string.navui_audio_msg_will_enter_restricted_area,AnalyticsEvent.SPOKEN_RESTRICTED_AREA);
			put(R.string.navui_audio_msg_roundabout_back, AnalyticsEvent.SPOKEN_ROUNDABOUT_BACK);
			put(R.string.navui_audio_msg_roundabout_cross, AnalyticsEvent.SPOKEN_ROUNDABOUT_CROSS);
			put(R.string.navui_audio_msg_roundabout_left, AnalyticsEvent.SPOKEN_ROUNDABOUT_LEFT);
			put(R.string.navui_audio_msg_roundabout_right, AnalyticsEvent.SPOKEN_ROUNDABOUT_RIGHT);
			put(R.string.navui_audio_msg_sharp_left, AnalyticsEvent.SPOKEN_SHARP_LEFT);
			put(R.string.navui_audio_msg_sharp_right, AnalyticsEvent.SPOKEN_SHARP_RIGHT);
			put(R.string.navui_audio_msg_straight,AnalyticsEvent.SPOKEN_STRAIGHT);
			put(R.string.navui_audio_msg_switch_main_road, AnalyticsEvent.SPOKEN_SWITCH_MAIN_ROAD);	
			put(R.string.navui_audio_msg_switch_parallel_road, AnalyticsEvent.SPOKEN_SWITCH_PARALLEL_ROAD);	
			put(R.string.navui_audio_msg_take_car_train, AnalyticsEvent.SPOKEN_TAKE_CAR_TRAIN);
			put(R.string.navui_audio_msg_take_exit, AnalyticsEvent.SPOKEN_TAKE_EXIT);
			put(R.string.navui_audio_msg_take_ferry, AnalyticsEvent.SPOKEN_TAKE_FERRY);
			put(R.string.navui_audio_msg_take_nth_left, AnalyticsEvent.SPOKEN_TAKE_NTH_LEFT);
			put(R.string.navui_audio_msg_take_nth_right, AnalyticsEvent.SPOKEN_TAKE_NTH_RIGHT);	
			// The "try to make a U-turn" message shares `SPOKEN_MAKE_U_TURN` with the plain U-turn
			// entry above, so both are counted as one event.
			put(R.string.navui_audio_msg_try_make_u_turn, AnalyticsEvent.SPOKEN_MAKE_U_TURN);
			put(R.string.navui_audio_msg_turn_left, AnalyticsEvent.SPOKEN_TURN_LEFT);
			put(R.string.navui_audio_msg_turn_right, AnalyticsEvent.SPOKEN_TURN_RIGHT);
			// Spoken messages added later must be put here to be counted; `getMessageTag` alone
			// does not register them for analytics.
			put(R.string.navui_audio_msg_pass_tollgate, AnalyticsEvent.SPOKEN_PASS_TOLLGATE);
		}
	};

	/**
	 * Get the message tag.  <br>
	 * Provides readable message names.
	 */
	public static String getMessageTag(final int messageId) {
		// The IDs are compared one after another and the first match returns. Because resource IDs
		// are distinct, the order of the branches only changes how many comparisons are made. For
		// example, `navui_audio_msg_half` is reached after 81 comparisons, and an unknown ID also
		// makes all 81 before it falls through.
		if (messageId == R.string.navui_audio_msg_empty_message) {
			// The empty message has a tag but no entry in `spokenMessages`, so it produces no
			// analytics event.
			return "MSG_EMPTY";
		} else if (messageId == R.string.navui_audio_msg_arrive) {
			return "MSG_ARRIVE";
		} else if (messageId == R.string.navui_audio_msg_arrive_left) {
			return "MSG_ARRIVE_LEFT";
		} else if (messageId == R.string.navui_audio_msg_arrive_right) {
			return "MSG_ARRIVE_RIGHT";
		} else if (messageId == R.string.navui_audio_msg_depart) {
			return "MSG_DEPART";
		} else if (messageId == R.string.navui_audio_msg_straight) {
			return "MSG_STRAIGHT";
		} else if (messageId == R.string.navui_audio_msg_keep_right) {
			return "MSG_KEEP_RIGHT";
		} else if (messageId == R.string.navui_audio_msg_bear_right) {
			return "MSG_BEAR_RIGHT";
		} else if (messageId == R.string.navui_audio_msg_turn_right) {
			return "MSG_TURN_RIGHT";
		} else if (messageId == R.string.navui_audio_msg_sharp_right) {
			return "MSG_SHARP_RIGHT";
		} else if (messageId == R.string.navui_audio_msg_keep_left) {
			return "MSG_KEEP_LEFT";
		} else if (messageId == R.string.navui_audio_msg_bear_left) {
			return "MSG_BEAR_LEFT";
		} else if (messageId == R.string.navui_audio_msg_turn_left) {
			return "MSG_TURN_LEFT";
		} else if (messageId == R.string.navui_audio_msg_sharp_left) {
			return "MSG_SHARP_LEFT";
		} else if (messageId == R.string.navui_audio_msg_make_u_turn) {
			return "MSG_MAKE_U_TURN";
		} else if (messageId == R.string.navui_audio_msg_enter_motorway) {
			return "MSG_ENTER_MOTORWAY";
		} else if (messageId == R.string.navui_audio_msg_enter_freeway) {
			return "MSG_ENTER_FREEWAY";
		} else if (messageId == R.string.navui_audio_msg_enter_highway) {
			return "MSG_ENTER_HIGHWAY";
		} else if (messageId == R.string.navui_audio_msg_take_exit) {
			return "MSG_TAKE_EXIT";
		} else if (messageId == R.string.navui_audio_msg_pass_tollgate) {
			return "MSG_PASS_TOLLGATE";
		} else if (messageId == R.string.navui_audio_msg_motorway_exit_left) {
			return "MSG_MOTORWAY_EXIT_LEFT";
		} else if (messageId == R.string.navui_audio_msg_motorway_exit_right) {
			return "MSG_MOTORWAY_EXIT_RIGHT";
		} else if (messageId == R.string.navui_audio_msg_take_car_train) {
			return "MSG_TAKE_CAR_TRAIN";
		} else if (messageId == R.string.navui_audio_msg_take_ferry) {
			return "MSG_TAKE_FERRY";
		} else if (messageId == R.string.navui_audio_msg_ahead_keep_right) {
			return "MSG_AHEAD_KEEP_RIGHT";
		} else if (messageId == R.string.navui_audio_msg_ahead_right_turn) {
			return "MSG_AHEAD_RIGHT_TURN";
		} else if (messageId == R.string.navui_audio_msg_ahead_keep_left) {
			return "MSG_AHEAD_KEEP_LEFT";
		} else if (messageId == R.string.navui_audio_msg_ahead_left_turn) {
			return "MSG_AHEAD_LEFT_TURN";
		} else if (messageId == R.string.navui_audio_msg_ahead_u_turn) {
			return "MSG_AHEAD_U_TURN";
		} else if (messageId == R.string.navui_audio_msg_ahead_exit) {
			return "MSG_AHEAD_EXIT";
		} else if (messageId == R.string.navui_audio_msg_ahead_exit_right) {
			return "MSG_AHEAD_EXIT_RIGHT";
		} else if (messageId == R.string.navui_audio_msg_ahead_exit_left) {
			return "MSG_AHEAD_EXIT_LEFT";
		} else if (messageId == R.string.navui_audio_msg_ahead_take_car_train) {
			return "MSG_AHEAD_TAKE_CAR_TRAIN";
		} else if (messageId == R.string.navui_audio_msg_ahead_take_ferry) {
			return "MSG_AHEAD_TAKE_FERRY";
		} else if (messageId == R.string.navui_audio_msg_take_nth_left) {
			return "MSG_TAKE_NTH_LEFT";
		} else if (messageId == R.string.navui_audio_msg_take_second_left) {
			return "MSG_TAKE_SECOND_LEFT";
		} else if (messageId == R.string.navui_audio_msg_take_third_left) {
			return "MSG_TAKE_THIRD_LEFT";
		} else if (messageId == R.string.navui_audio_msg_take_nth_right) {
			return "MSG_TAKE_NTH_RIGHT";
		} else if (messageId == R.string.navui_audio_msg_take_second_right) {
			return "MSG_TAKE_SECOND_RIGHT";
		} else if (messageId == R.string.navui_audio_msg_take_third_right) {
			return "MSG_TAKE_THIRD_RIGHT";
		} else if (messageId == R.string.navui_audio_msg_roundabout_back) {
			return "MSG_ROUNDABOUT_BACK";
		} else if (messageId == R.string.navui_audio_msg_roundabout_cross) {
			return "MSG_ROUNDABOUT_CROSS";
		} else if (messageId == R.string.navui_audio_msg_roundabout_enter) {
			return "MSG_ROUNDABOUT_ENTER";
		} else if (messageId == R.string.navui_audio_msg_roundabout_left) {
			return "MSG_ROUNDABOUT_LEFT";
		} else if (messageId == R.string.navui_audio_msg_roundabout_right) {
			return "MSG_ROUNDABOUT_RIGHT";
		} else if (messageId == R.string.navui_audio_msg_try_make_u_turn) {
			return "MSG_TRY_MAKE_U_TURN";
		} else if (messageId == R.string.navui_audio_msg_follow) {
			return "MSG_FOLLOW";
		} else if (messageId == R.string.navui_audio_msg_follow_road) {
			return "MSG_FOLLOW_ROAD";
		} else if (messageId == R.string.navui_audio_msg_switch_parallel_road) {
			return "MSG_SWITCH_PARALLEL_ROAD";
		} else if (messageId == R.string.navui_audio_msg_switch_main_road) {
			return "MSG_SWITCH_MAIN_ROAD";
		} else if (messageId == R.string.navui_audio_msg_entrance_ramp) {
			return "MSG_ENTRANCE_RAMP";
		} else if (messageId == R.string.navui_audio_msg_will_enter_restricted_area) {
			return "MSG_RESTRICTED_AREA_WILL_ENTER";
		} else if (messageId == R.string.navui_audio_msg_enter_restricted_area) {
			return "MSG_RESTRICTED_AREA_ENTERING";
		} else if (messageId == R.string.navui_audio_msg_at_road_end) {
			return "MSG_AT_ROAD_END";
		} else if (messageId == R.string.navui_audio_msg_after_distance) {
			return "MSG_AFTER_DISTANCE";
		} else if (messageId == R.string.navui_audio_msg_after_metres) {
			return "MSG_AFTER_METRES";
		} else if (messageId == R.string.navui_audio_msg_after_yards) {
			return "MSG_AFTER_YARDS";
		} else if (messageId == R.string.navui_audio_msg_after_feet) {
			return "MSG_AFTER_FEET";
		} else if (messageId == R.string.navui_audio_msg_after_mile) {
			return "MSG_AFTER_MILE";
		} else if (messageId == R.string.navui_audio_msg_after_miles) {
			return "MSG_AFTER_MILES";
		} else if (messageId == R.string.navui_audio_msg_after_kilometer) {
			return "MSG_AFTER_KILOMETER";
		} else if (messageId == R.string.navui_audio_msg_after_kilometres) {
			return "MSG_AFTER_KILOMETRES";
		} else if (messageId == R.string.navui_audio_msg_for_distance) {
			return "MSG_FOR_DISTANCE";
		} else if (messageId == R.string.navui_audio_msg_combine_separator) {
			return "MSG_COMBINE_SEPARATOR";
		} else if (messageId == R.string.navui_audio_msg_then) {
			return "MSG_THEN";
		} else if (messageId == R.string.navui_audio_msg_towards) {
			return "MSG_TOWARDS";
		} else if (messageId == R.string.navui_audio_msg_space) {
			return "MSG_SPACE";
		} else if (messageId == R.string.navui_audio_msg_data_separator) {
			return "MSG_DATA_SEPARATOR";
		} else if (messageId == R.string.navui_audio_msg_abbrev_feet) {
			return "MSG_FEET_ABBREVIATION";
		} else if (messageId == R.string.navui_audio_msg_abbrev_yards) {
			return "MSG_YARDS_ABBREVIATION";
		} else if (messageId == R.string.navui_audio_msg_abbrev_metres) {
			return "MSG_METERS_ABBREVIATION";
		} else if (messageId == R.string.navui_audio_msg_abbrev_kilometres) {
			return "MSG_KILOMETERS_ABBREVIATION";
		} else if (messageId == R.string.navui_audio_msg_abbrev_miles) {
			return "MSG_MILES_ABBREVIATION";
		} else if (messageId == R.string.navui_audio_msg_take_first_exit) {
			return "MSG_TAKE_FIRST_EXIT";
		} else if (messageId == R.string.navui_audio_msg_take_second_exit) {
			return "MSG_TAKE_SECOND_EXIT";
		} else if (messageId == R.string.navui_audio_msg_take_third_exit) {
			return "MSG_TAKE_THIRD_EXIT";
		} else if (messageId == R.string.navui_audio_msg_take_fourth_exit) {
			return "MSG_TAKE_FOURTH_EXIT";
		} else if (messageId == R.string.navui_audio_msg_take_fifth_exit) {
			return "MSG_TAKE_FIFTH_EXIT";
		} else if (messageId == R.string.navui_audio_msg_take_sixth_exit) {
			return "MSG_TAKE_SIXTH_EXIT";
		} else if (messageId == R.string.navui_audio_msg_quarter) {
			return "MSG_QUARTER";
		} else if (messageId == R.string.navui_audio_msg_half) {
			return "MSG_HALF";
		} else {
			// An unknown ID ends here. When Java assertions are enabled and `DebugFlags.ENABLED`
			// is false, this throws `AssertionError`. In every other case, execution continues to
			// the return below.
			assert DebugFlags.ENABLED;
			// An unknown ID gives an empty string rather than null, so callers can use the result
			// directly but must check for emptiness to spot an unmapped message.
			return "";
		}
	}
}
