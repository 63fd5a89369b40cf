/*
 * Declares the unit and rounding contract used to format guidance distances, with enums for the
 * distance and speed unit choices.
 */
package app.navigation.guidance;

import com.obsatro.gplay.navapp.nds.R;

import app.text.quantity.QuantityDescriptor;
import app.util.DistanceFormatter.DistanceFormatterType;

public interface DistanceFormatter {

    float getDistanceUnitFactor();

    DistanceUnit getDistanceUnit();

    SpeedUnit getSpeedUnit();

    DistanceFormatterType getUnitFormatter();

    QuantityDescriptor formatDistance(int distance);

    int roundDistance(int distance);

    int roundDistanceForDisplay(int distance);

    /**
     * MetricDistanceFormatter chooses its formatter type and factor by this enum's ordinal, so the
     * constant order must stay KILOMETERS_METERS, MILES_FEET, MILES_YARDS.
     */
    enum DistanceUnit {
        KILOMETERS_METERS(R.string.navui_units_distance_abbrev_kilometres),
        MILES_FEET(R.string.navui_units_distance_abbrev_miles),
        MILES_YARDS(R.string.navui_units_distance_abbrev_miles);

        DistanceUnit(int value) {

        }
    }

    enum SpeedUnit {
        KILOMETERS_PER_HOUR(R.string.navui_units_speed_abbrev_kilometres_per_hour),
        MILES_PER_HOUR(R.string.navui_units_speed_abbrev_miles_per_hour);

        /**
         * String resource id of the speed unit's abbreviation.
         */
        public final int labelResId;

        SpeedUnit(int labelResId) {
            this.labelResId = labelResId;
        }
    }
}
