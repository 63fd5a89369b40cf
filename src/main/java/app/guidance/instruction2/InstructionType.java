package app.guidance.instruction2;

/**
 * The type of advice we should be giving about the next maneuver.
 */
public enum InstructionType {

    /** The route continues straight ahead. */
    STRAIGHT,

    /** The route bears left. */
    BEAR_LEFT,

    /** The route bears right. */
    BEAR_RIGHT,

    /** The route turns left. */
    LEFT,

    /** The route turns right. */
    RIGHT,

    /** The route turns sharp left. */
    SHARP_LEFT,

    /** The route turns sharp right. */
    SHARP_RIGHT,

    /** The route makes a U-turn to the left. */
    U_TURN_LEFT,

    /** The route makes a U-turn to the right. */
    U_TURN_RIGHT,

    /** Arrival at the destination. */
    ARRIVAL,

    /** Arrival at the destination, on the left. */
    ARRIVAL_LEFT,

    /** Arrival at the destination, on the right. */
    ARRIVAL_RIGHT,

    /** Arrival at an intermediate destination. */
    ARRIVAL_WAYPOINT,

    /** Arrival at an intermediate destination, on the left. */
    ARRIVAL_WAYPOINT_LEFT,

    /** Arrival at an intermediate destination, on the right. */
    ARRIVAL_WAYPOINT_RIGHT,

    /** Arrival at the start of the track. */
    ARRIVAL_TRACK_START,

    /** Ferry. */
    FERRY,

    /** Car shuttle train. */
    CAR_SHUTTLE_TRAIN,

    /** Freeway instruction. */
    FREEWAY,

    /** Instruction indicates to take second turn left. */
    SECOND_LEFT,

    /** Instruction indicates to take third turn left. */
    THIRD_LEFT,

    /** Instruction indicates to take second turn right. */
    SECOND_RIGHT,

    /** Instruction indicates to take third turn right. */
    THIRD_RIGHT,

    /** Toll booth. */
    TOLLGATE;

}
