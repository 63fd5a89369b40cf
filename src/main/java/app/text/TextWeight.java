package app.text;

/**
 * Typeface weights; the last keeps digits proportional.
 */
public enum TextWeight {
    DEFAULT,
    REGULAR,
    MEDIUM,
    BOLD,
    HEAVY,
    BOLD_PROPORTIONAL_DIGITS
}
