/*
 * Translates route-level maneuver enums into the voice instruction's maneuver enum, and records
 * how one spoken instruction joins the next. The static toInstruction is a lookup that needs no
 * instance. It returns null for a null maneuver and for one it does not map. An instance wraps one
 * InstructionData and writes into it. setCombineWithNext derives a combine mode from the route's
 * message combination and from whether another instruction follows, stores it on the wrapped data,
 * and returns the builder so calls can be chained.
 */
package app.audio.alerts;

import app.core.value.RouteInstruction;
import app.util.DebugFlags;
import app.nav.base.voice.NavigationInstruction;

/**
 * Holds no state beyond the wrapped InstructionData; setCombineWithNext changes that object in
 * place.
 */
public class InstructionPromptBuilder {
    /**
     * Callers read the filled data back from this field after the setters have run.
     */
    public NavigationInstruction.InstructionData builder;

    /**
     * Maps by constant name, one case per maneuver, so the result has the input's name with the
     * single exception handled below. For example, TURN_LEFT returns TURN_LEFT. Callers must
     * handle null, which covers both a null maneuver and one with no voice counterpart.
     */
    public static NavigationInstruction.InstructionData.ManeuverType toInstruction(RouteInstruction.ManeuverType maneuver) {
        if (DebugFlags.DEBUG_LOGGING) {
            if (maneuver != null)
                maneuver.name();
        }

        // Checked before the switch because switching on a null enum reference throws
        // NullPointerException.
        if (maneuver == null)
            return null;

        // Each case returns at once, so the order of the cases has no effect on the result.
        switch (maneuver) {
            case AHEAD_EXIT:            return NavigationInstruction.InstructionData.ManeuverType.AHEAD_EXIT;
            case AHEAD_EXIT_LEFT:       return NavigationInstruction.InstructionData.ManeuverType.AHEAD_EXIT_LEFT;
            case AHEAD_EXIT_RIGHT:      return NavigationInstruction.InstructionData.ManeuverType.AHEAD_EXIT_RIGHT;
            case AHEAD_KEEP_LEFT:       return NavigationInstruction.InstructionData.ManeuverType.AHEAD_KEEP_LEFT;
            case AHEAD_KEEP_RIGHT:      return NavigationInstruction.InstructionData.ManeuverType.AHEAD_KEEP_RIGHT;
            case AHEAD_LEFT_TURN:       return NavigationInstruction.InstructionData.ManeuverType.AHEAD_LEFT_TURN;
            case AHEAD_RIGHT_TURN:      return NavigationInstruction.InstructionData.ManeuverType.AHEAD_RIGHT_TURN;
            case AHEAD_TAKE_CAR_TRAIN:  return NavigationInstruction.InstructionData.ManeuverType.AHEAD_TAKE_CAR_TRAIN;
            case AHEAD_TAKE_FERRY:      return NavigationInstruction.InstructionData.ManeuverType.AHEAD_TAKE_FERRY;
            case AHEAD_UTURN:           return NavigationInstruction.InstructionData.ManeuverType.AHEAD_UTURN;
            case ARRIVE:                return NavigationInstruction.InstructionData.ManeuverType.ARRIVE;
            case ARRIVE_LEFT:           return NavigationInstruction.InstructionData.ManeuverType.ARRIVE_LEFT;
            case ARRIVE_RIGHT:          return NavigationInstruction.InstructionData.ManeuverType.ARRIVE_RIGHT;
            case BEAR_LEFT:             return NavigationInstruction.InstructionData.ManeuverType.BEAR_LEFT;
            case BEAR_RIGHT:            return NavigationInstruction.InstructionData.ManeuverType.BEAR_RIGHT;
            case DEPART:                return NavigationInstruction.InstructionData.ManeuverType.DEPART;
            case ENTER_FREEWAY:         return NavigationInstruction.InstructionData.ManeuverType.ENTER_FREEWAY;
            case ENTER_HIGHWAY:         return NavigationInstruction.InstructionData.ManeuverType.ENTER_HIGHWAY;
            case ENTER_MOTORWAY:        return NavigationInstruction.InstructionData.ManeuverType.ENTER_MOTORWAY;
            case ENTRANCE_RAMP:         return NavigationInstruction.InstructionData.ManeuverType.ENTRANCE_RAMP;
            case FOLLOW:                return NavigationInstruction.InstructionData.ManeuverType.FOLLOW;
            case KEEP_LEFT:             return NavigationInstruction.InstructionData.ManeuverType.KEEP_LEFT;
            case KEEP_RIGHT:            return NavigationInstruction.InstructionData.ManeuverType.KEEP_RIGHT;
            case MAKE_UTURN:            return NavigationInstruction.InstructionData.ManeuverType.MAKE_UTURN;
            case MOTORWAY_EXIT_LEFT:    return NavigationInstruction.InstructionData.ManeuverType.MOTORWAY_EXIT_LEFT;
            case MOTORWAY_EXIT_RIGHT:   return NavigationInstruction.InstructionData.ManeuverType.MOTORWAY_EXIT_RIGHT;
            case RESTRICTED_AREA:       return NavigationInstruction.InstructionData.ManeuverType.RESTRICTED_AREA;
            case ROUNDABOUT_BACK:       return NavigationInstruction.InstructionData.ManeuverType.ROUNDABOUT_BACK;
            case ROUNDABOUT_CROSS:      return NavigationInstruction.InstructionData.ManeuverType.ROUNDABOUT_CROSS;
            case ROUNDABOUT_LEFT:       return NavigationInstruction.InstructionData.ManeuverType.ROUNDABOUT_LEFT;
            case ROUNDABOUT_RIGHT:      return NavigationInstruction.InstructionData.ManeuverType.ROUNDABOUT_RIGHT;
            case SHARP_LEFT:            return NavigationInstruction.InstructionData.ManeuverType.SHARP_LEFT;
            case SHARP_RIGHT:           return NavigationInstruction.InstructionData.ManeuverType.SHARP_RIGHT;
            case STRAIGHT:              return NavigationInstruction.InstructionData.ManeuverType.STRAIGHT;
            case SWITCH_MAIN_ROAD:      return NavigationInstruction.InstructionData.ManeuverType.SWITCH_MAIN_ROAD;
            case SWITCH_PARALLEL_ROAD:  return NavigationInstruction.InstructionData.ManeuverType.SWITCH_PARALLEL_ROAD;
            case TAKE_CAR_TRAIN:        return NavigationInstruction.InstructionData.ManeuverType.TAKE_CAR_TRAIN;
            case TAKE_EXIT:             return NavigationInstruction.InstructionData.ManeuverType.TAKE_EXIT;
            case TAKE_FERRY:            return NavigationInstruction.InstructionData.ManeuverType.TAKE_FERRY;
            case TAKE_NTH_LEFT:         return NavigationInstruction.InstructionData.ManeuverType.TAKE_NTH_LEFT;
            case TAKE_NTH_RIGHT:        return NavigationInstruction.InstructionData.ManeuverType.TAKE_NTH_RIGHT;
            case TRY_MAKE_UTURN:        return NavigationInstruction.InstructionData.ManeuverType.TRY_MAKE_UTURN;
            case TURN_LEFT:             return NavigationInstruction.InstructionData.ManeuverType.TURN_LEFT;
            case TURN_RIGHT:            return NavigationInstruction.InstructionData.ManeuverType.TURN_RIGHT;
            case WAYPOINT_APPROACH:     return NavigationInstruction.InstructionData.ManeuverType.WAYPOINT_APPROACH;
            case WAYPOINT_LEFT:         return NavigationInstruction.InstructionData.ManeuverType.WAYPOINT_LEFT;
            case WAYPOINT_REACHED:      return NavigationInstruction.InstructionData.ManeuverType.WAYPOINT;
            case WAYPOINT_RIGHT:        return NavigationInstruction.InstructionData.ManeuverType.WAYPOINT_RIGHT;
            // WAYPOINT_REACHED becomes WAYPOINT. A new maneuver added to
            // RouteInstruction without a case here falls into default and gets null silently.
            case TOLLGATE:              return NavigationInstruction.InstructionData.ManeuverType.TOLLGATE;

            // Returns null instead of throwing, unlike setCombineWithNext, which rejects an
            // unknown value with an exception.
            default:
                // maneuvers without an audio event map to null
                if (DebugFlags.DEBUG_WARNINGS) {
                    String logMessage = "getInstructionMessageId - Unknown instruction: " + maneuver;
                }
                return null;
        }
    }

    /**
     * The reference is stored as given, with no copy, so later setters change the caller's
     * instance. A null argument is accepted here, but setCombineWithNext then throws
     * NullPointerException when it writes through it.
     */
    public InstructionPromptBuilder(NavigationInstruction.InstructionData builder) {
        this.builder = builder;
    }

    /**
     * Picks the mode in three steps. A null combination leaves the mode null. A non-null
     * combination with no next instruction marks this as the second part of a combined message.
     * Otherwise the combination value chooses the mode. Example: COMBINED_WITH_NEXT_EARLY_WARNING
     * with a next instruction gives COMBINE_WITH_NEXT_EARLY_WARNING_MESSAGE, and the same value
     * without one gives SECOND_PART_OF_COMBINED_MESSAGE.
     */
    public InstructionPromptBuilder setCombineWithNext(RouteInstruction.MessageCombination combined, boolean hasNextInstruction) {
        // Starts as null, so a null combination writes null to the data.
        NavigationInstruction.InstructionData.CombineMode combineWithNext = null;

        if (combined != null) {
            if (hasNextInstruction) {
                switch (combined) {
                    case NOT_COMBINED:
                        combineWithNext = NavigationInstruction.InstructionData.CombineMode.NO_COMBINE;
                        break;
                    case COMBINED_WITH_NEXT_MAIN_MESSAGE:
                        combineWithNext = NavigationInstruction.InstructionData.CombineMode.COMBINE_WITH_NEXT_MAIN_MESSAGE;
                        break;
                    case COMBINED_WITH_NEXT_EARLY_WARNING:
                        combineWithNext = NavigationInstruction.InstructionData.CombineMode.COMBINE_WITH_NEXT_EARLY_WARNING_MESSAGE;
                        break;
                    default:
                        // Any other MessageCombination constant is rejected here, so a new
                        // constant needs its own case.
                        throw new IllegalArgumentException("Unknown CombinedWithNext: " + combined);
                }
            } else {
                // Without a following instruction the combination value is ignored, so
                // NOT_COMBINED also ends up here.
                combineWithNext = NavigationInstruction.InstructionData.CombineMode.SECOND_PART_OF_COMBINED_MESSAGE;
            }
        }

        // Runs on every path that does not throw, including the null-combination case.
        builder.setCombineMode(combineWithNext);

        // Returning this lets further setters be chained on the same builder.
        return this;
    }
}
