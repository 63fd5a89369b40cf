package app.route.instruction;

import app.core.value.RouteInstruction;
import app.core.value.RouteStatus;
import app.core.value.RoadForm;
import app.plate.parse.PlateRules;
import app.route.elements.PrilaRiaInfo;
import app.route.info.RouteInfoAttribute;
import app.screen.NavUtils;
import app.reflection.MalformedParameterException;
import app.util.CountryCodes;
import app.core.TaskException;

import java.util.Locale;

/**
 * Reader of specific values from {@link RouteInfoAttribute}.
 */
public final class RouteInfoReader {

    /** Empty string array. */
    public static final String[] EMPTY_STRINGS = new String[0];

    /**
     * Parse value of route info attribute.
     *
     * @param routeInfo route info being parsed.
     * @return parsed value.
     */
    public static int readInt(final RouteInfoAttribute routeInfo)
        throws MalformedParameterException {
        // Nil reads as 0, so a missing value cannot be told apart from a real zero; other types
        // throw IllegalArgumentException.
        final int value;
        switch (routeInfo.type) {
            case 1: // Nil
                value = 0;
                break;
            case 4: // Int32
                value = routeInfo.getEiRouteInfoAttributeTypeInt32();
                break;
            default:
                throw new IllegalArgumentException(
                    "Expected Int or Nil result but got " + routeInfo.type);
        }

        return value;
    }

    /**
     * Parse value of route info attribute.
     *
     * @param routeInfo route info being parsed.
     * @return parsed value.
     */
    public static boolean readBoolean(final RouteInfoAttribute routeInfo)
        throws MalformedParameterException {
        // Nil reads as false, indistinguishable from an explicit false.
        final boolean value;
        switch (routeInfo.type) {
            case 1: // Nil
                value = false;
                break;
            case 10: // Boolean
                value = routeInfo.getEiRouteInfoAttributeTypeBoolean();
                break;
            default:
                throw new IllegalArgumentException(
                    "Expected Boolean or Nil result but got " + routeInfo.type);
        }

        return value;
    }

    /**
     * Parse value of route info attribute.
     *
     * @param routeInfo route info being parsed.
     * @return parsed value.
     */
    public static String readString(final RouteInfoAttribute routeInfo)
        throws MalformedParameterException {
        // Nil reads as an empty string, so callers comparing with "" also match a missing value.
        final String value;
        switch (routeInfo.type) {
            case 1: // Nil
                value = ""; //$NON-NLS-1$
                break;
            case 2: // String
                value = routeInfo.getEiRouteInfoAttributeTypeString();
                break;
            default:
                throw new IllegalArgumentException(
                    "Expected String or Nil result but got " + routeInfo.type);
        }

        return value;
    }

    /**
     * Parse value of route info attribute.
     *
     * @param routeInfo route info being parsed.
     * @return parsed value.
     */
    public static String[] readStringArray(
        final RouteInfoAttribute routeInfo)
        throws MalformedParameterException {
        // Nil returns the shared EMPTY_STRINGS array; writing into it is harmless only because its
        // length is zero.
        final String[] value;
        switch (routeInfo.type) {
            case 1: // Nil
                value = EMPTY_STRINGS;
                break;
            case 11: // ArrayString
                value = routeInfo.getEiRouteInfoAttributeTypeArrayString();
                break;
            default:
                throw new IllegalArgumentException(
                    "Expected ArrayString or Nil result but got " + routeInfo.type);
        }

        return value;
    }

    /**
     * Parse instructions from route info attribute.
     *
     * @param routeInfoAttribute attribute which is to be parsed to ManeuverType.
     * @return instruction parsed in the route info attribute.
     */
    public static RouteInstruction.ManeuverType readInstruction(
        final RouteInfoAttribute routeInfoAttribute) throws MalformedParameterException {
        // A Nil attribute reads as 0 and so maps to NONE.
        final int number = readInt(routeInfoAttribute);

        // Both 0x15 and 0x1e give TAKE_FERRY, and both 0x2e and 0x2f give TAKE_CAR_TRAIN, so the
        // mapping cannot be reversed to a unique code.
        switch (number) {
            // 0 Unknown/None
            case 0x0: return RouteInstruction.ManeuverType.NONE;
            // 1 Route Complete
            case 0x1: return RouteInstruction.ManeuverType.ARRIVE;
            // 2 Route Complete at left side of the road
            case 0x2: return RouteInstruction.ManeuverType.ARRIVE_LEFT;
            // 3 Route Complete at right side of the road
            case 0x3: return RouteInstruction.ManeuverType.ARRIVE_RIGHT;
            // 4 Depart
            case 0x4: return RouteInstruction.ManeuverType.DEPART;
            // 5 Continue, follow current direction
            case 0x5: return RouteInstruction.ManeuverType.STRAIGHT;
            // 6 Keep right
            case 0x6: return RouteInstruction.ManeuverType.KEEP_RIGHT;
            // 7 Bear right
            case 0x7: return RouteInstruction.ManeuverType.BEAR_RIGHT;
            // 8 Turn right
            case 0x8: return RouteInstruction.ManeuverType.TURN_RIGHT;
            // 9 Sharp right
            case 0x9: return RouteInstruction.ManeuverType.SHARP_RIGHT;
            // 10 Keep left
            case 0xa: return RouteInstruction.ManeuverType.KEEP_LEFT;
            // 11 Bear left
            case 0xb: return RouteInstruction.ManeuverType.BEAR_LEFT;
            // 12 Turn left
            case 0xc: return RouteInstruction.ManeuverType.TURN_LEFT;
            // 13 Sharp left
            case 0xd: return RouteInstruction.ManeuverType.SHARP_LEFT;
            // 14 Make U-turn
            case 0xe: return RouteInstruction.ManeuverType.MAKE_UTURN;
            // 15 Enter Motorway (Motorway)
            case 0xf: return RouteInstruction.ManeuverType.ENTER_MOTORWAY;
            // 16 Enter Motorway (Freeway)
            case 0x10: return RouteInstruction.ManeuverType.ENTER_FREEWAY;
            // 17 Enter Motorway (Highway)
            case 0x11: return RouteInstruction.ManeuverType.ENTER_HIGHWAY;
            // 18 Exit Motorway
            case 0x12: return RouteInstruction.ManeuverType.TAKE_EXIT;
            // 19 Exit Motorway (left side)
            case 0x13: return RouteInstruction.ManeuverType.MOTORWAY_EXIT_LEFT;
            // 20 Exit Motorway (right side)
            case 0x14: return RouteInstruction.ManeuverType.MOTORWAY_EXIT_RIGHT;
            // 21 Take ferry
            case 0x15: return RouteInstruction.ManeuverType.TAKE_FERRY;
            // 22 In <dist>, keep right
            case 0x16: return RouteInstruction.ManeuverType.AHEAD_KEEP_RIGHT;
            // 23 In <dist>, turn right
            case 0x17: return RouteInstruction.ManeuverType.AHEAD_RIGHT_TURN;
            // 24 In <dist>, keep left
            case 0x18: return RouteInstruction.ManeuverType.AHEAD_KEEP_LEFT;
            // 25 In <dist>, turn left
            case 0x19: return RouteInstruction.ManeuverType.AHEAD_LEFT_TURN;
            // 26 In <dist>, make a U-turn
            case 0x1a: return RouteInstruction.ManeuverType.AHEAD_UTURN;
            // 27 In <dist>, take exit
            case 0x1b: return RouteInstruction.ManeuverType.AHEAD_EXIT;
            // 28 In <dist>, exit at right side of road
            case 0x1c: return RouteInstruction.ManeuverType.AHEAD_EXIT_RIGHT;
            // 29 In <dist>, exit at left side of road
            case 0x1d: return RouteInstruction.ManeuverType.AHEAD_EXIT_LEFT;
            // 30 In <dist>, take Ferry
            case 0x1e: return RouteInstruction.ManeuverType.TAKE_FERRY;
            // 31 Take n-th right exit
            case 0x1f: return RouteInstruction.ManeuverType.TAKE_NTH_RIGHT;
            // 32 Take n-th left exit
            case 0x20: return RouteInstruction.ManeuverType.TAKE_NTH_LEFT;
            // 33 Roundabout, take exit straight ahead
            case 0x21: return RouteInstruction.ManeuverType.ROUNDABOUT_CROSS;
            // 34 Roundabout, take exit to the right
            case 0x22: return RouteInstruction.ManeuverType.ROUNDABOUT_RIGHT;
            // 35 Roundabout, take exit to the left
            case 0x23: return RouteInstruction.ManeuverType.ROUNDABOUT_LEFT;
            // 36 Roundabout, take exit back
            case 0x24: return RouteInstruction.ManeuverType.ROUNDABOUT_BACK;
            // 37 Try to make U-turn
            case 0x25: return RouteInstruction.ManeuverType.TRY_MAKE_UTURN;
            // 38 Follow
            case 0x26: return RouteInstruction.ManeuverType.FOLLOW;
            // 39 Switch to parallel road
            case 0x27: return RouteInstruction.ManeuverType.SWITCH_PARALLEL_ROAD;
            // 40 Switch to main road
            case 0x28: return RouteInstruction.ManeuverType.SWITCH_MAIN_ROAD;
            // 41 Enter ramp
            case 0x29: return RouteInstruction.ManeuverType.ENTRANCE_RAMP;
            // 42 Approaching waypoint
            case 0x2a: return RouteInstruction.ManeuverType.WAYPOINT_APPROACH;
            // 43 Waypoint to the left
            case 0x2b: return RouteInstruction.ManeuverType.WAYPOINT_LEFT;
            // 44 Waypoint to the right
            case 0x2c: return RouteInstruction.ManeuverType.WAYPOINT_RIGHT;
            // 45 Reached waypoint on road
            case 0x2d: return RouteInstruction.ManeuverType.WAYPOINT_REACHED;
            // 46 Take car train
            case 0x2e: return RouteInstruction.ManeuverType.TAKE_CAR_TRAIN;
            // 47 Take car train
            case 0x2f: return RouteInstruction.ManeuverType.TAKE_CAR_TRAIN;
            // 48 Entering restricted area
            case 0x30: return RouteInstruction.ManeuverType.RESTRICTED_AREA;
            // 49 Tollgate
            case 0x31: return RouteInstruction.ManeuverType.TOLLGATE;

            // Any code above 0x31 or below zero stops parsing with TaskException rather than
            // falling back to NONE.
            default:
                throw new TaskException("Unrecognized instruction: " + number);
        }
    }

    /**
     * Parse junction types from route info attribute.
     *
     * @param routeInfo attribute which is to be parsed to JunctionType.
     * @return junction type parsed in the route info attribute.
     */
    public static RouteInstruction.JunctionType readJunctionType(
        final RouteInfoAttribute routeInfo) throws MalformedParameterException {
        // Nil reads as 0, which gives REGULAR.
        final int number = readInt(routeInfo);
        switch (number) {
            case 0:
                return RouteInstruction.JunctionType.REGULAR;

            case 1:
                return RouteInstruction.JunctionType.ROUNDABOUT;

            case 2:
                return RouteInstruction.JunctionType.BIFURCATION;

            default:
                throw new TaskException(
                    "Unrecognized junction type: " + number
                );
        }
    }

    /**
     * Parse driving side from route info attribute.
     *
     * @param routeInfo attribute which is to be parsed to Side.
     * @return driving side parsed from the route info attribute.
     */
    public static RouteInstruction.Side readDrivingSide(
        final RouteInfoAttribute routeInfo) throws MalformedParameterException {
        // Nil reads as 0, which gives LEFT.
        final int number = readInt(routeInfo);
        switch (number) {
            case 0:
                return RouteInstruction.Side.LEFT;

            case 1:
                return RouteInstruction.Side.RIGHT;

            default:
                throw new TaskException(
                    "Unrecognized driving side: " + number
                );
        }
    }

    /**
     * Parse instruction type from route info attribute.
     *
     * @param routeInfo attribute which is to be parsed to AnnouncementType.
     * @return instruction type parsed from route info attribute.
     */
    public static RouteInstruction.AnnouncementType readInstructionType(
        final RouteInfoAttribute routeInfo) throws MalformedParameterException {
        // Nil reads as 0, which gives TURN.
        final int number = readInt(routeInfo);
        switch (number) {
            case 0:
                return RouteInstruction.AnnouncementType.TURN;

            case 1:
                return RouteInstruction.AnnouncementType.ROAD_CHANGE;

            case 2:
                return RouteInstruction.AnnouncementType.DEPARTURE;

            case 3:
                return RouteInstruction.AnnouncementType.ARRIVAL;

            case 4:
                return RouteInstruction.AnnouncementType.DIRECTION_INFO;

            case 5:
                return RouteInstruction.AnnouncementType.ARRIVAL_WAYPOINT;

            // Code 6 has no mapping and is rejected like any unknown value.
            case 7:
                return RouteInstruction.AnnouncementType.RESTRICTED_AREA;

            case 8:
                return RouteInstruction.AnnouncementType.TOLLGATE;

            default:
                throw new TaskException(
                    "Unrecognized instruction type: " + number
                );
        }
    }

    /**
     * Resolve road shield for the given road (if applicable).
     *
     * @param country          country code.
     * @param routeStatus      route status.
     * @param showShield       whether to show road shield for the given road or not.
     * @param roadName         road name.
     * @param routeNumbersHint route numbers hint.
     * @return road shield depending on the country, or {@code null}.
     */
    public static RoadForm resolveRoadName(
            final CountryCodes.CountryCode country,
            final RouteStatus routeStatus,
            final boolean showShield,
            final String roadName,
            final String routeNumbersHint) {
        final RoadForm plate;

        // cases are CountryCode ordinals
        switch (country.ordinal()) {
            case 15:
            case 23:
            case 41:
            case 58:
            case 62:
            case 70:
            case 72:
            case 89:
            case 99:
            case 101:
            case 132:
            case 146:
            case 167:
            case 179:
            case 208:
            case 209:
            case 210:
                // With no road name the hint alone is parsed and returned as is, so the hint never
                // replaces the text of a shield built from the hint itself.
                if (!NavUtils.hasText(roadName)) {
                    return PlateRules.parseCountryShields(routeStatus, routeNumbersHint, showShield);
                }
                plate = PlateRules.parseCountryShields(routeStatus, roadName, showShield);

                // use route numbers hint as the shield text (if any)
                if (plate != null && NavUtils.hasText(routeNumbersHint)) {
                    return new PrilaRiaInfo(
                            routeNumbersHint, plate.getShields()
                    );
                } else {
                    return plate;
                }

            case 39:
            case 142:
            case 180:
            case 234:
            case 240:
                // Only the exact empty string skips the slash; a null hint is appended as "null"
                // and a whitespace-only hint still yields e.g. "A1/ ".
                if (!"".equals(routeNumbersHint)) {
                    return PlateRules.parseCountryShields(
                            routeStatus, roadName + "/" + routeNumbersHint, showShield
                    );
                } else {
                    return PlateRules.parseCountryShields(routeStatus, roadName, showShield);
                }

            case 69:
                // The hint is always joined with a space, even when empty, so "E4" with hint "" is
                // parsed as "E4 ".
                return PlateRules.parseCountryShields(
                        routeStatus, roadName + " " + routeNumbersHint, showShield
                );

            case 43:
            case 228:
                if (!NavUtils.hasText(roadName)) {
                    return PlateRules.parseCountryShields(routeStatus, routeNumbersHint, showShield);
                }
                plate = PlateRules.parseCountryShields(routeStatus, roadName, showShield);
                // Unlike the first group, the hint replaces the shield text even when it is blank,
                // so a shield parsed from the road name can end up with empty text.
                if (plate != null) {
                    // use route numbers hint as the shield text
                    return new PrilaRiaInfo(
                            routeNumbersHint, plate.getShields()
                    );
                } else {
                    return plate;
                }

            case 157:
            case 194:
                // A blank road name gives no shield at all here; the hint is never parsed on its
                // own.
                plate = (NavUtils.hasText(roadName))
                        ? PlateRules.parseCountryShields(routeStatus, roadName, showShield)
                        : null;
                // use route numbers hint as the shield text
                return (plate != null)
                        ? new PrilaRiaInfo(
                        routeNumbersHint, plate.getShields()
                ) : null;

            case 189:
                // Only the exact empty string takes this branch; a null road name throws
                // NullPointerException on the next check.
                if ("".equals(roadName)) {
                    return PlateRules.parseCountryShields(routeStatus, roadName, showShield);
                } else if (roadName.toUpperCase(Locale.UK).equals("MKA")) { //$NON-NLS-1$
                    // Only the lower-case hint "d" adds the suffix, giving "MKAD"; any other hint
                    // drops the shield for this road entirely.
                    if (routeNumbersHint.equals("d")) //$NON-NLS-1$
                    {
                        return PlateRules.parseCountryShields(
                                routeStatus, roadName + "D", showShield //$NON-NLS-1$
                        );
                    }
                    return null;
                }

                return PlateRules.parseCountryShields(routeStatus, roadName, showShield);
            default:
                // Same rule as the first group but without the empty-name fallback: the road name
                // is always parsed, and a non-blank hint replaces the shield text.
                return (plate = PlateRules.parseCountryShields(routeStatus, roadName, showShield))
                    != null && NavUtils.hasText(routeNumbersHint) ? new PrilaRiaInfo(
                    routeNumbersHint, plate.getShields()) : plate;
        }
    }

}
