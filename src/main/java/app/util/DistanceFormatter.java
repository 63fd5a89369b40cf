/*
 * Turns a raw distance in meters into display text for navigation. formatDistanceWithUnit picks a
 * unit and rounding band for the chosen unit system and returns a Distance. buildDistanceText then
 * turns that Distance into a QuantityDescriptor, made of a value string and a unit string looked
 * up through a caller-supplied DistanceStrings. The describe methods chain these two steps and can
 * add a plus or minus sign, while distanceToMeters runs the same rounding and converts the result
 * back to meters. resolveUnits and DistanceFormatterType.fromUnits map a unit setting, with
 * AUTOMATIC decided by country, onto one of three formatter types, and distanceTypeFor sorts a
 * distance into instruction bands.
 */
package app.util;

import app.core.value.PositionSample;
import app.core.value.PositionSample.RoadType;
import app.core.value.TripStatus;
import app.data.Predicate;
import app.screen.NavUtils;
import app.settings.SettingsConstants;
import app.settings.SettingsConstants.DistanceUnit;
import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.ConcatenatingStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.CountryCodes.CountryCode;
import app.util.DistanceFormatter.DistanceStrings.DistanceStringKey;

import java.text.NumberFormat;

public final class DistanceFormatter {

    /**
     * Sign prefixes that describeSignedDistance joins in front of the value string only; the unit
     * string is kept separate.
     */
    public static final StringDescriptor PLUS_SIGN = new StaticStringDescriptor("+");
    public static final StringDescriptor MINUS_SIGN = new StaticStringDescriptor("-");

    /**
     * Used for mile values in buildDistanceText; the pattern allows at most two fraction digits,
     * so a value rounded to a tenth shows as 2.3 and a whole value as 12.
     */
    public static final NumberFormat NUMBER_FORMAT = new LocaleDecimalFormat("#.##");

    /**
     * True for any unit setting other than AUTOMATIC, including null.
     */
    public static final Predicate<DistanceUnit> IS_EXPLICIT_UNIT = unit -> unit != DistanceUnit.AUTOMATIC;

    /**
     * Builds the value and unit strings for an already rounded Distance. Meters, feet and yards
     * are shown as integers by truncation. unitLongForm chooses the expanded unit name for those
     * three units, while allowFullKilometer chooses it for kilometers and miles. The expanded name
     * is fetched with the integer distance as its count. An unhandled unit throws
     * IllegalArgumentException.
     */
    public static QuantityDescriptor buildDistanceText(Distance distance, DistanceStrings context, boolean unitLongForm, boolean allowFullKilometer) {
        StringDescriptor unitString;
        QuantityDescriptor result;
        switch (distance.unit) {
            case METERS:
                unitString = unitLongForm ?
                        context.getString(DistanceStringKey.DISTANCE_UNIT_METER_EXPANDED, (int)distance.distance) :
                        context.getString(DistanceStringKey.DISTANCE_UNIT_METER);
                result = new QuantityDescriptor(new StaticStringDescriptor((int)distance.distance), unitString);
                break;
            case KILOMETERS:
                unitString = allowFullKilometer ?
                        context.getString(DistanceStringKey.DISTANCE_UNIT_KILOMETER_EXPANDED, (int)distance.distance) :
                        context.getString(DistanceStringKey.DISTANCE_UNIT_KILOMETER);
                String distanceString;
                // Below 10 km one decimal is kept, using the formatting locale, so 1.2 km shows as
                // 1.2. From 10 km on the value is truncated, so 25.0 shows as 25.
                if (distance.distance < 10) {
                    distanceString = String.format(NavUtils.getFormattingLocale(), "%.1f", distance.distance);
                    result = new QuantityDescriptor(new StaticStringDescriptor(distanceString), unitString);
                } else {
                    result = new QuantityDescriptor(new StaticStringDescriptor((int) distance.distance), unitString);
                }
                break;
            case FEET:
                unitString = unitLongForm ?
                        context.getString(DistanceStringKey.DISTANCE_UNIT_FEET_EXPANDED, (int)distance.distance) :
                        context.getString(DistanceStringKey.DISTANCE_UNIT_FEET);
                result = new QuantityDescriptor(new StaticStringDescriptor((int)distance.distance), unitString);
                break;
            case MILES:
                // The count for the expanded mile name is 1 for any value above 0 and below 1.9,
                // and the rounded value otherwise, so 1.5 counts as 1 and 2.4 as 2.
                unitString = allowFullKilometer ?
                        context.getString(DistanceStringKey.DISTANCE_UNIT_MILES_EXPANDED, (distance.distance > 0 && distance.distance < 1.9 ? 1 : Math.round(distance.distance))) :
                        context.getString(DistanceStringKey.DISTANCE_UNIT_MILES);
                float roundDist;
                // Values under 0.189394 miles, negatives included, produce EMPTY, so nothing is
                // shown. Values below 10 are rounded to a multiple of 0.1 and larger ones to a
                // whole mile, both printed through NUMBER_FORMAT.
                if (distance.distance < 0.189394f){
                    result = QuantityDescriptor.EMPTY;
                }else if (distance.distance < 10.0f){
                    roundDist = NavUtils.roundToMultiple(distance.distance, 0.1f);
                    distanceString = NUMBER_FORMAT.format(roundDist);
                    result = new QuantityDescriptor(new StaticStringDescriptor(distanceString), unitString);
                }else {
                    roundDist = NavUtils.roundToMultiple(distance.distance, 1.0f);
                    distanceString = NUMBER_FORMAT.format(roundDist);
                    result = new QuantityDescriptor(new StaticStringDescriptor(distanceString), unitString);
                }
                break;
            case YARDS:
                unitString = unitLongForm ?
                        context.getString(DistanceStringKey.DISTANCE_UNIT_YARDS_EXPANDED, (int)distance.distance) :
                        context.getString(DistanceStringKey.DISTANCE_UNIT_YARDS);
                result = new QuantityDescriptor(new StaticStringDescriptor((int) distance.distance), unitString);
                break;
            default:
                throw new IllegalArgumentException(new StringBuilder("Unknown Distance Unit. Got ").append(distance.unit.name()).toString());
        }
        return result;
    }

    /**
     * Bands returned by distanceTypeFor, listed from farthest to nearest.
     */
    public enum DistanceType {
        LONG_STRAIGHT_ON_DISTANCE,
        FAR_AWAY_INSTRUCTION_DISTANCE,
        EARLY_INSTRUCTION_DISTANCE,
        MAIN_INSTRUCTION_DISTANCE,
        CONFIRMATION_INSTRUCTION_DISTANCE,
        NON_ACCURATE_POSITIONING_DISTANCE;
    }

    /**
     * Classifies distanceInMeters by comparing it, always in meters, against falling thresholds:
     * early, far-away, main, then 400 and 10. Only the threshold values depend on whether the
     * resolved unit is kilometers, and the far-away value also depends on North America and road
     * type. For example, with kilometers outside North America on a freeway, 1500 m is not above
     * 10000 or 2000 but is above 800, giving EARLY_INSTRUCTION_DISTANCE.
     */
    public static DistanceType distanceTypeFor(PositionSample positionSample, TripStatus tripStatus, DistanceUnit distanceUnit, int distanceInMeters) {
        // A null tripStatus gives a null country, which is passed on to resolveUnits and to the
        // North America check.
        final CountryCode source = tripStatus != null ? tripStatus.getSourceKind() : null;

        final DistanceUnit units = resolveUnits(distanceUnit, source);
        final boolean isKms = (units == DistanceUnit.KILOMETERS);


        // The thresholds for units other than kilometers are still meter counts: 6*134 is 804 m,
        // against 800 m for kilometers.
        final int mainInstructionThreshold = isKms ? 800   : 6*134;
        final int earlyInstructionThreshold = isKms ? 10* 1000 : 9656;
        // Without a position sample the road is treated as a freeway.
        final RoadType roadType = positionSample != null ? positionSample.getRoadType() : RoadType.FREEWAY;

        // Far-away thresholds: in North America 6000 m (6437 m for units other than kilometers) on
        // freeways and 2000 m (3218 m) elsewhere; outside it 2000 m (3218 m) on freeways and 1200
        // m (1609 m) elsewhere.
        final boolean isNorthAmerica = NavUtils.isNorthAmericanCountry(source);
        final int farAwayInstructionThreshold ;
        if(isNorthAmerica) {
            if(roadType == RoadType.FREEWAY) {
                farAwayInstructionThreshold = isKms ? 6* 1000 : 6437;
            } else {
                farAwayInstructionThreshold = isKms ? 2* 1000 : 3218;
            }
        } else {
            if(roadType == RoadType.FREEWAY) {
                farAwayInstructionThreshold = isKms ? 2* 1000 : 3218;
            } else {
                farAwayInstructionThreshold = isKms ? 6* 200: 1609;
            }
        }

        final DistanceType result;
        // Checks run from the largest threshold down, so each distance lands in the first band
        // whose lower bound it exceeds. The comparisons are strict, so exactly 400 m falls into
        // CONFIRMATION_INSTRUCTION_DISTANCE.
        if (distanceInMeters > earlyInstructionThreshold) {
            result = DistanceType.LONG_STRAIGHT_ON_DISTANCE;
        } else if (distanceInMeters > farAwayInstructionThreshold) {
            result = DistanceType.FAR_AWAY_INSTRUCTION_DISTANCE;
        } else if (distanceInMeters > mainInstructionThreshold) {
            result = DistanceType.EARLY_INSTRUCTION_DISTANCE;
        } else if (distanceInMeters > 400) {
            result = DistanceType.MAIN_INSTRUCTION_DISTANCE;
        } else if (distanceInMeters > 10) {
            result = DistanceType.CONFIRMATION_INSTRUCTION_DISTANCE;
        } else {
            result = DistanceType.NON_ACCURATE_POSITIONING_DISTANCE;
        }

        if(DebugFlags.DEBUG_UI) {
            String message = "recognized distance type for: " + distanceInMeters + " " + distanceUnit + " is: " + result;
        }

        return result;
    }



    /**
     * Returns an explicit setting unchanged. Null or AUTOMATIC becomes MILES_FEET for a US
     * territory, MILES_YARD for COUNTRY_GBR and KILOMETERS for any other source.
     */
    public static DistanceUnit resolveUnits(DistanceUnit value, CountryCode source) {
        if (value == null || value == DistanceUnit.AUTOMATIC) {
            if(NavUtils.isUsTerritory(source)) {
                value = DistanceUnit.MILES_FEET;
            } else if(source == CountryCode.COUNTRY_GBR) {
                value = DistanceUnit.MILES_YARD;
            } else {
                value = DistanceUnit.KILOMETERS;
            }
        }
        return value;
    }

    /**
     * Non-strict formatting: distances under the smallest band collapse to 0 in the small unit.
     */
    public static Distance formatDistanceDefault(int distanceInMeters, DistanceFormatterType formatType) {
        return formatDistanceWithUnit(distanceInMeters, formatType, false);
    }

    /**
     * Dispatches to the rounding routine of the chosen unit system. strictFormat only affects the
     * smallest band, where it keeps the small-unit value instead of 0.
     */
    public static Distance formatDistanceWithUnit(int distanceInMeters, DistanceFormatterType formatType, boolean strictFormat) {
        Distance result;
        switch (formatType) {
            case FORMATTER_METER_OR_KM:
                result = formatInKilometerOrMeters(distanceInMeters, strictFormat);
                break;
            case FORMATTER_MILES_OR_FEET:
                result = formatInFeetOrMiles(distanceInMeters, strictFormat);
                break;
            case FORMATTER_MILES_OR_YARDS:
                result = formatInYardsOrMiles(distanceInMeters, strictFormat);
                break;
            default:
                throw new IllegalArgumentException("Unknown formatter type: " + formatType);
        }
        return result;
    }

    /**
     * Converts meters to miles at 1609.344 m per mile. The result is rounded to a tenth below 10
     * miles and to a whole mile from 10 on; negative input also rounds to a whole mile. For
     * example, 2000 m is about 1.243 miles and becomes a multiple of 0.1.
     */
    public static Distance formatInMiles(int distanceInMeters) {
        Distance result;
        final app.util.DistanceUnit miles = app.util.DistanceUnit.MILES;
        final float distanceInMiles = ((float)distanceInMeters) / 1609.344f;
        if (distanceInMiles < 0) {
            final float roundedDist = NavUtils.roundToMultiple(distanceInMiles, 1.0f);
            result = new Distance(roundedDist, miles);
        } else if (distanceInMiles < 10) {
            final float roundedDist = NavUtils.roundToMultiple(distanceInMiles, 0.1f);
            result = new Distance(roundedDist, miles);
        } else {
            final float roundedDist = NavUtils.roundToMultiple(distanceInMiles, 1.0f);
            result = new Distance(roundedDist, miles);
        }
        return result;
    }

    /**
     * Rounds non-negative input half up to one decimal by shifting, adding 0.5 and truncating:
     * 1.24 gives 12.9, which truncates to 12 and yields 1.2.
     */
    public static float roundToTenth(float value) {
        return (int)(10*value + 0.5f)/10.0f;
    }

    /**
     * Bands: under 10 m gives 0 m, or the exact meters when strict. Next come meters rounded to 10
     * while that stays under 500, then meters rounded to 100 while under 1000, then kilometers
     * with one decimal below 10000 m, and whole kilometers above. Example: 1200 m stays 1200 after
     * both meter roundings, fails both tests and becomes 1.2 km; 25000 m becomes 25 km.
     */
    private static Distance formatInKilometerOrMeters(int distanceInMeters, boolean strictFormat) {
        Distance result;
        final app.util.DistanceUnit kilometers = app.util.DistanceUnit.KILOMETERS;
        final app.util.DistanceUnit meters = app.util.DistanceUnit.METERS;
        if (distanceInMeters < 10) {
            if (strictFormat) {
                result = new Distance(NavUtils.roundToMultipleInt(distanceInMeters, 1), meters);
            } else {
                result = new Distance(0, meters);
            }
        } else if (NavUtils.roundToMultipleInt(distanceInMeters, 10) < 500) {
            result = new Distance(NavUtils.roundToMultipleInt(distanceInMeters, 10), meters);
        } else if (NavUtils.roundToMultipleInt(distanceInMeters, 100) < 1000) {
            result = new Distance(NavUtils.roundToMultipleInt(distanceInMeters, 100), meters);
        } else if (distanceInMeters < 10000) {
            // Rounding to 100 m before dividing leaves exactly one decimal in kilometers.
            final float kmDist = ((float)NavUtils.roundToMultipleInt(distanceInMeters, 100)) / 1000.0f;
            result = new Distance(kmDist, kilometers);
        } else {
            final int kmDist = (int) ((float)NavUtils.roundToMultipleInt(distanceInMeters, 1000)/1000.0f);
            result = new Distance(kmDist, kilometers);
        }
        return result;
    }

    /**
     * Works in feet at 0.3048 m per foot. Under 30 ft gives 0 ft, or the truncated feet when
     * strict; under 500 ft rounds to 10 ft; otherwise the value rounds to 100 ft if that stays
     * under 1000. Anything else leaves result null and falls back to formatInMiles, so 2000 m,
     * about 6562 ft, is shown in miles.
     */
    private static Distance formatInFeetOrMiles(int distanceInMeters, boolean strictFormat) {
        Distance result = null;
        final app.util.DistanceUnit feet = app.util.DistanceUnit.FEET;
        final float distanceInFeet = ((float)distanceInMeters)/0.3048f;
        if (distanceInFeet < 30) {
            if (strictFormat) {
                result = new Distance(NavUtils.roundToMultipleInt((int)distanceInFeet, 1), feet);
            } else {
                result = new Distance(0, feet);
            }
        } else if (distanceInFeet < 500) {
            result = new Distance(NavUtils.roundToMultipleInt((int)distanceInFeet, 10), feet);
        } else {
            final int distanceInFeetRounded = NavUtils.roundToMultipleInt((int)distanceInFeet, 100);
            if (distanceInFeetRounded < 1000) {
                result = new Distance(distanceInFeetRounded, feet);
            }
        }
        if (result == null) {
            result = formatInMiles(distanceInMeters);
        }
        return result;
    }

    /**
     * Same shape as the feet routine but in yards. Under 10 gives 0, or the exact yards when
     * strict; under 500 rounds to 10; under 850 rounds to 100. From 850 yards on, the distance is
     * given in miles through formatInMiles.
     */
    private static Distance formatInYardsOrMiles(int distanceInMeters, boolean strictFormat) {
        Distance result = null;
        final app.util.DistanceUnit yards = app.util.DistanceUnit.YARDS;
        // Yards are truncated to an int at 0.9144 m per yard before any band test.
        final int distanceInYards = (int) ((float)distanceInMeters/0.9144f);
        if(distanceInYards < 10) {
            if (strictFormat) {
                result = new Distance(NavUtils.roundToMultipleInt(distanceInYards, 1), yards);
            } else {
                result = new Distance(0, yards);
            }
        } else if(distanceInYards < 500) {
            result = new Distance(NavUtils.roundToMultipleInt(distanceInYards, 10), yards);
        } else if(distanceInYards < 850) {
            result = new Distance(NavUtils.roundToMultipleInt(distanceInYards, 100), yards);
        }
        if(result == null) {
            result = formatInMiles(distanceInMeters);
        }
        return result;
    }

    /**
     * Unsigned description; delegates with showSign false.
     */
    public static QuantityDescriptor describeDistance(DistanceStrings context, int distanceInMeters, DistanceFormatterType formatType, boolean strictFormat, boolean unitLongForm, boolean allowFullKilometer) {
        return describeSignedDistance(context, distanceInMeters, formatType, false, strictFormat, unitLongForm, allowFullKilometer);
    }

    /**
     * Same as describeDistance with strictFormat false.
     */
    public static QuantityDescriptor describeDistanceNoSign(DistanceStrings context, int distanceInMeters, DistanceFormatterType formatType, boolean unitLongForm, boolean allowFullKilometer) {
        return describeDistance(context, distanceInMeters, formatType, false, unitLongForm, allowFullKilometer);
    }


    /**
     * Keeps the caller's showSign but always uses non-strict rounding.
     */
    public static QuantityDescriptor describeDistanceNotSigned(DistanceStrings context, int distanceInMeters, DistanceFormatterType formatType, boolean showSign, boolean unitLongForm, boolean allowFullKilometer) {
        return describeSignedDistance(context, distanceInMeters, formatType, showSign, false, unitLongForm, allowFullKilometer);
    }

    /**
     * Rejects values above 214748364. Without a sign, the distance is formatted and built
     * directly. With a sign, the absolute value is formatted and the sign is taken from the
     * original, where 0 counts as positive.
     */
    public static QuantityDescriptor describeSignedDistance(DistanceStrings context, int distanceInMeters, DistanceFormatterType formatType, boolean showSign, boolean strictFormat, boolean unitLongForm, boolean allowFullKilometer) {
        if (distanceInMeters > 214748364) {
            throw new IllegalArgumentException("distanceInMeters too large: " + distanceInMeters);
        }
        final Distance d;
        if (showSign) {
            final boolean positive = distanceInMeters >= 0;
            d = formatDistanceWithUnit(Math.abs(distanceInMeters), formatType, strictFormat);

            final QuantityDescriptor distanceQuantityDescriptor;
            // When rounding leaves nothing, the zero text for the formatter is built and prefixed
            // with plus. For example, -5 m in meters/kilometers without strict formatting gives 0
            // m and becomes +0.
            if (d.distance > 0) {
                distanceQuantityDescriptor = buildDistanceText(d, context, unitLongForm, allowFullKilometer);
            } else {
                distanceQuantityDescriptor = describeZeroDistance(context, formatType, unitLongForm, allowFullKilometer);
                // Signed "0.0 km" is displayed as +0.0 km
                // (not -0.0 km), even if the distanceInMeters
                // was < 0.
                return  new QuantityDescriptor(new ConcatenatingStringDescriptor(PLUS_SIGN,distanceQuantityDescriptor.value), distanceQuantityDescriptor.unit);
            }

            StringDescriptor signString;
            if (positive){
                signString = PLUS_SIGN;
            } else {
                signString = MINUS_SIGN;
            }

            return new QuantityDescriptor(new ConcatenatingStringDescriptor(signString, distanceQuantityDescriptor.value), distanceQuantityDescriptor.unit);
        } else {
            d = formatDistanceWithUnit(distanceInMeters, formatType, strictFormat);
            return buildDistanceText(d, context, unitLongForm, allowFullKilometer);
        }
    }

    public static QuantityDescriptor describeZeroDistance(DistanceStrings context, DistanceFormatterType formatType, boolean unitLongForm, boolean allowFullKilometer) {
        Distance distance = null;
        switch (formatType) {
            case FORMATTER_METER_OR_KM:
                distance = new Distance(0, app.util.DistanceUnit.METERS);
                break;
            case FORMATTER_MILES_OR_FEET:
                distance = new Distance(0, app.util.DistanceUnit.FEET);
                break;
            case FORMATTER_MILES_OR_YARDS:
                distance = new Distance(0, app.util.DistanceUnit.YARDS);
                break;
            default:
                // no need for default, all cases handled
        }
        return buildDistanceText(distance, context, unitLongForm, allowFullKilometer);
    }

    /**
     * Returns the meter value a user would see after formatting, by formatting non-strictly and
     * converting the shown number back. Zero or negative input returns 0, and values above
     * 214748364 throw. For example, 1200 m formats as 1.2 km, is multiplied back to about 1200.0,
     * rounded to a tenth and truncated to 1200.
     */
    public static int distanceToMeters(int distanceInMeters, DistanceFormatterType formatType) {
        if (distanceInMeters > 214748364) {
            throw new IllegalArgumentException("distanceInMeters got:" + distanceInMeters);
        }
        if (distanceInMeters<=0){
            return 0;
        }
        final Distance distance = formatDistanceDefault(distanceInMeters, formatType);
        switch (distance.unit){
            case METERS:
                return (int)distance.distance;
            case KILOMETERS:
                return (int)roundToTenth(distance.distance*1000.0f);
            // Repeats the mile rounding of buildDistanceText before converting back, so values
            // shown as EMPTY there map to 0 m here.
            case MILES:
                return (int)(distance.distance < 0.189394f ? 0.0f
                        : (distance.distance < 10.0f ? NavUtils.roundToMultiple(distance.distance, 0.1f) : Math.round(distance.distance)) * 1609.344f);
            // Yards and feet are multiplied by their meter factor and rounded to a tenth before
            // truncation to whole meters.
            case YARDS:
                return (int)roundToTenth(distance.distance*0.9144f);
            case FEET:
                return (int)roundToTenth(distance.distance*0.3048f);
            default:
                throw new IllegalArgumentException(new StringBuilder("Unknown Distance Unit. Got ").append(distance.unit).toString());
        }
    }

    /**
     * Supplies unit strings to buildDistanceText. The int overload receives the displayed distance
     * as a count for the expanded unit names.
     */
    public interface DistanceStrings {

        enum DistanceStringKey {
            DISTANCE_UNIT_METER,
            DISTANCE_UNIT_METER_EXPANDED,
            DISTANCE_UNIT_KILOMETER,
            DISTANCE_UNIT_KILOMETER_EXPANDED,
            DISTANCE_UNIT_FEET,
            DISTANCE_UNIT_FEET_EXPANDED,
            DISTANCE_UNIT_YARDS,
            DISTANCE_UNIT_YARDS_EXPANDED,
            DISTANCE_UNIT_MILES,
            DISTANCE_UNIT_MILES_EXPANDED,
            NUMERICAL_SYMBOL_QUARTER_FRACTION,
            NUMERICAL_SYMBOL_HALF_FRACTION,
            NUMERICAL_SYMBOL_THREE_QUARTERS_FRACTION,
        }
        StringDescriptor getString(DistanceStringKey key);
        StringDescriptor getString(DistanceStringKey key, int distance);
    }

    /**
     * Format for a distance with a specific unit.
     * <p>
     * There are different formatter for different preferred units.
     */
    public enum DistanceFormatterType {

        /**
         * Formatter for preferred unit meter/kilometer.
         */
        FORMATTER_METER_OR_KM,

        /**
         * Formatter for preferred unit feet/miles.
         */
        FORMATTER_MILES_OR_FEET,

        /**
         * Formatter for preferred unit yards/miles.
         */
        FORMATTER_MILES_OR_YARDS;

        /**
         * Creates the correct formatter type from the preferred units.
         *
         * @param units preferred units
         * @param source source of the current country
         * @return the formatter type e.g. for the corresponding preferred units
         */
        public static DistanceFormatterType fromUnits(SettingsConstants.DistanceUnit units, final CountryCode source) {
            final DistanceFormatterType result;
            // Null or AUTOMATIC is resolved by country first. Any resolved unit besides the three
            // handled ones throws RuntimeException.
            units = resolveUnits(units, source);
            switch (units) {
                case KILOMETERS:
                    result = FORMATTER_METER_OR_KM;
                    break;
                case MILES_FEET:
                    result = FORMATTER_MILES_OR_FEET;
                    break;
                case MILES_YARD:
                    result = FORMATTER_MILES_OR_YARDS;
                    break;
                default:
                    throw new RuntimeException("Unknown DistanceSpeedUnits value");

            }
            return result;
        }
    }


}
