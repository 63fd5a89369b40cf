package app.navview.restriction;

/**
 * Vehicle restriction kinds, each measured as a length (centimetres) or a weight (kilograms).
 */
public enum RestrictionType {
    AXLE_WEIGHT(Measure.WEIGHT),
    HEIGHT(Measure.LENGTH),
    LENGTH(Measure.LENGTH),
    WEIGHT(Measure.WEIGHT),
    WIDTH(Measure.LENGTH);

    /**
     * LENGTH is ordinal 0 and WEIGHT ordinal 1; the formatters switch on these ordinals.
     */
    public enum Measure {
        LENGTH,
        WEIGHT
    }

    public final Measure measure;

    RestrictionType(Measure measure) {
        this.measure = measure;
    }
}
