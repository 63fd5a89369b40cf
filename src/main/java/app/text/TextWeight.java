package app.text;

/**
 * Typeface weights; the proportional-digit ones keep digits proportional.
 */
public enum TextWeight {
    DEFAULT,
    REGULAR,
    MEDIUM,
    BOLD,
    HEAVY,
    BOLD_PROPORTIONAL_DIGITS,
    REGULAR_PROPORTIONAL_DIGITS
}
