package app.guidance.instruction2;

/**
 * The kind of exit at an intersection.
 */
public enum ExitType {
    /** No exit. */
    EXIT_NONE,

    /** Exit on the left side. */
    EXIT_LEFT,

    /** Exit on the right side. */
    EXIT_RIGHT,

    /**
     * Declared last, so it has the highest ordinal among the exit kinds.
     */
    EXIT_TEXT
}
