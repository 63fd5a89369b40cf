/*
 * Dividing a centimetre or kilogram value by a factor gives the larger unit, e.g. 254 cm / 2.54 =
 * 100 inches and 100 inches / 12 = 8.33 feet.
 */
package app.navview.restriction;

import java.math.BigDecimal;

/**
 * Conversion factors for restriction values given in centimetres and kilograms.
 */
public final class RestrictionUnits {
    /**
     * Built from a string, so the decimal factor stays exact and carries no binary rounding from a
     * double literal.
     */
    public static final BigDecimal KILOGRAMS_IN_US_TON = new BigDecimal("907.18474");
    public static final BigDecimal KILOGRAMS_PER_TONNE = new BigDecimal(1000);
    public static final BigDecimal CENTIMETERS_PER_INCH = new BigDecimal("2.54");
    public static final BigDecimal CENTIMETERS_PER_METER = new BigDecimal(100);
    public static final BigDecimal INCHES_PER_FOOT = new BigDecimal(12);

    private RestrictionUnits() {
    }
}
