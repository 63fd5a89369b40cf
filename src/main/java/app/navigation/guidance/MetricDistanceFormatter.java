/*
 * Implements DistanceFormatter for one distance unit and one speed unit, both fixed at
 * construction. The constructor derives the text formatter type and a unit factor from the
 * distance unit. Formatting is delegated to app.util.DistanceFormatter, while both rounding
 * methods depend on the speed unit instead.
 */
package app.navigation.guidance;

import app.screen.NavUtils;
import app.text.quantity.QuantityDescriptor;
import app.util.DistanceFormatter.DistanceFormatterType;
import app.util.DistanceUnitFormatter;

public final class MetricDistanceFormatter implements DistanceFormatter {

    public final DistanceFormatter.DistanceUnit unit;

    public final DistanceFormatter.SpeedUnit speedUnit;

    public final DistanceFormatterType formatterType;

    public final float metersPerUnit;

    /**
     * A null unit fails at ordinal() with NullPointerException.
     */
    public MetricDistanceFormatter(DistanceFormatter.DistanceUnit unit, DistanceFormatter.SpeedUnit speedUnit) {
        this.unit = unit;
        this.speedUnit = speedUnit;
        DistanceFormatterType distanceFormatterType;
        // Ordinals 0, 1 and 2 are KILOMETERS_METERS, MILES_FEET and MILES_YARDS in declaration
        // order; the throw guards any further constant.
        int formatterOrdinal = unit.ordinal();
        if (formatterOrdinal == 0) {
            distanceFormatterType = DistanceFormatterType.FORMATTER_METER_OR_KM;
        } else if (formatterOrdinal == 1) {
            distanceFormatterType = DistanceFormatterType.FORMATTER_MILES_OR_FEET;
        } else {
            if (formatterOrdinal != 2) {
                throw new UnsupportedOperationException("unsupported distance type: " + unit);
            }

            distanceFormatterType = DistanceFormatterType.FORMATTER_MILES_OR_YARDS;
        }

        this.formatterType = distanceFormatterType;
        float unitFactor;
        int factorOrdinal = unit.ordinal();
        // Gives 1000 for KILOMETERS_METERS, 5280 for MILES_FEET and 1760 for MILES_YARDS;
        // getDistanceUnitFactor returns this value.
        if (factorOrdinal == 0) {
            unitFactor = 1000.0F;
        } else if (factorOrdinal == 1) {
            unitFactor = 5280.0F;
        } else {
            if (factorOrdinal != 2) {
                throw new UnsupportedOperationException("unsupported distance type: " + unit);
            }

            unitFactor = 1760.0F;
        }

        this.metersPerUnit = unitFactor;
    }

    @Override
    public float getDistanceUnitFactor() {
        return this.metersPerUnit;
    }

    @Override
    public DistanceFormatter.SpeedUnit getSpeedUnit() {
        return this.speedUnit;
    }

    @Override
    public int roundDistance(int distance) {
        // Same computation as roundDistanceForDisplay: granularity 1, so the step is a single 1609
        // or 1000.
        return this.roundValue(distance, 1);
    }

    @Override
    public DistanceFormatterType getUnitFormatter() {
        return this.formatterType;
    }

    @Override
    public int roundDistanceForDisplay(int distance) {
        return this.roundValue(distance, 1);
    }

    @Override
    public QuantityDescriptor formatDistance(int distance) {
        // Builds a new DistanceUnitFormatter on every call, and the returned quantity carries no
        // sign.
        return app.util.DistanceFormatter.describeDistanceNoSign(new DistanceUnitFormatter(), distance, this.formatterType, false, false);
    }

    @Override
    public DistanceFormatter.DistanceUnit getDistanceUnit() {
        return this.unit;
    }

    /**
     * @param value to round
     * @param granularity granularity multiplier
     *
     * @return value rounded to a multiple of granularity times 1609 (miles per hour) or 1000 (otherwise), divided by 1609 or 1000
     * */
    public final int roundValue(int value, int granularity) {
        int rounded;
        // The step comes from the speed unit, not the distance unit, so a MILES_YARDS formatter
        // paired with KILOMETERS_PER_HOUR rounds on 1000. Dividing the rounded multiple gives a
        // count of steps: 3000 with a step of 1000 returns 3.
        if (this.speedUnit == SpeedUnit.MILES_PER_HOUR) {
            rounded = NavUtils.roundToMultipleInt(value, granularity * 1609) / 1609;
        } else {
            rounded = NavUtils.roundToMultipleInt(value, granularity * 1000) / 1000;
        }

        return rounded;
    }
}
