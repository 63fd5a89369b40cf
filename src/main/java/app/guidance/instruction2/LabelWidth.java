package app.guidance.instruction2;

/**
 * The width of a label, as a hint to optimize the content.
 */
public enum LabelWidth {
    /** Wide label. */
    WIDE,

    /** Condensed label. */
    CONDENSED,

    /** Ultra condensed label. */
    ULTRA_CONDENSED,

    /** Docked label. */
    DOCKED,

    /**
     * Declaration order fixes ordinal() and values() order for these constants.
     */
    AUTO,

    PACKED
}
