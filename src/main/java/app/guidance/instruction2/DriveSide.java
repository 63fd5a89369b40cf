package app.guidance.instruction2;

/**
 * Drive side at a junction.
 */
public enum DriveSide {

    /** Keep left side at the junction. */
    LEFT,

    /** Keep right side at the junction. */
    RIGHT
}
