package app.guidance.restriction;

import java.math.BigDecimal;

/**
 * Unit conversions
 */
public final class UnitConversions {
    /**
     * The number of inches in one foot.
     */
    public static final BigDecimal inchesPerFoot = new BigDecimal(12);
    /**
     * kilograms per tonne.
     */
    public static final BigDecimal kilogramsPerTonne = new BigDecimal(1000);

    /**
     * kilograms per ton(short)
     */
    public static final BigDecimal kilogramsPerShortTon = new BigDecimal("907.2");
    /**
     * The number of centimeters in one inch.
     */
    public static final BigDecimal centimetersPerInch = new BigDecimal("2.54");
    /**
     * The number of centimeters in one meter.
     */
    public static final BigDecimal centimetersPerMeter = new BigDecimal("100");


}
