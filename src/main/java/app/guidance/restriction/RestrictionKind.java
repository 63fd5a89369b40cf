package app.guidance.restriction;

/**
 * The kind of restriction.
 */
public enum RestrictionKind {
    /**
     * Restriction measured in a length unit.
     */
    LENGTH,
    /**
     * Restriction measured in a weight unit.
     */
    WEIGHT
}
