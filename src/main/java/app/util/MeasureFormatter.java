/*
 * Converts between measure text typed by a user and float values, using the decimal and grouping
 * separators of the locale given at construction. Each parse method returns -1 when its input
 * cannot be read. parseMeasure picks a parser and a matching formatter from the MeasureType and
 * the padWithZeroes flag. ParseResult.create then caps the parsed value at a maximum, formats it
 * back to text and flags unreadable input. VehicleProfile holds fixed preset rows of measure
 * values.
 */
package app.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.vehicle.consumption.SpeedConsumptionPoint;
import app.data.Mapper;
import javax.measure.quantity.Length;
import javax.measure.quantity.Mass;
import javax.measure.quantity.Velocity;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;

public class MeasureFormatter {
    /**
     * Ten to the seventh, computed as a double and cast; 10,000,000 is exactly representable, so
     * the cast loses nothing.
     */
    public static final long SCALE_FACTOR = (long) Math.pow(10, 7);
    public static final Locale US_LOCALE = Locale.US;
    /**
     * Single-character strings from the locale's DecimalFormatSymbols; the formatters write them
     * in place of the US symbols, and parseGroupedDecimal strips groupSeparator.
     */
    public final String decimalSeparator;
    public final String groupSeparator;

    public MeasureFormatter(Locale locale) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(locale);
        decimalSeparator = String.valueOf(otherSymbols.getDecimalSeparator());
        groupSeparator = String.valueOf(otherSymbols.getGroupingSeparator());
    }

    /**
     * Formats with two decimals in the US locale, so the separator is always '.', then replaces
     * any '.', ',' or Arabic decimal separator with the locale's own; for a German locale 3.14159f
     * becomes "3.14" and then "3,14".
     */
    public String formatDecimal(float value) {
        return String.format(US_LOCALE, "%.2f", value).replaceAll("[.,\u066B]", decimalSeparator);
    }

    /**
     * Treats the last two digits as the fraction. Text longer than two characters without the
     * locale separator loses its third-to-last character; otherwise every locale separator is
     * removed. Leading zeros are then dropped, the digits are left-padded with zeros to three and
     * the separator is put back before the last two. With separator "." the input "12,34" becomes
     * "1234" and then "12.34", "5" becomes "005" and then "0.05", and all zeros end as "0.00".
     */
    public String insertDecimalPoint(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        if (number.length() > 2 && !number.contains(decimalSeparator)) {
            number = number.substring(0, number.length() - 3) + number.substring(number.length() - 2);
        } else {
            number = number.replace(decimalSeparator, "");
        }
        while (number.startsWith("0")) {
            number = number.substring(1);
        }
        while (number.length() < 3) {
            number = "0" + number;
        }
        return number.substring(0, number.length() - 2) + decimalSeparator + number.substring(number.length() - 2);
    }

    /**
     * Rounds half to even with no fractional digits, so 2.5f gives "2" and 3.5f gives "4";
     * toPlainString keeps large values free of exponent notation.
     */
    public String formatRoundedInteger(float value) {
        return new BigDecimal((double) value).setScale(0, RoundingMode.HALF_EVEN).toPlainString();
    }

    /**
     * Takes feet, rounds to whole inches and splits them again: 5.25f is 63 inches and gives "
     * 5′03″", with the feet space-padded to width two and the inches zero-padded.
     */
    public String formatFeetInches(float value) {
        int totalIn = Math.round(value * 12.0f);
        return String.format(US_LOCALE, "%2d\u2032%02d\u2033", totalIn / 12, totalIn % 12);
    }

    /**
     * Reformats feet-and-inches text being edited into padLeft foot characters and decimals inch
     * digits, shifting digits across the ′ sign. With padLeft 2, padRight 1 and decimals 2,
     * "5′03″" stays "5′03″", "12′034″" becomes "20′34″" and "5′0″" becomes "0′50″". Empty or null
     * input gives "".
     */
    public final String formatPadded(String number, int padLeft, int padRight, int decimals) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        // Drops leading zeros but keeps a final one, so "007" becomes "7" and "000" becomes "0".
        number = number.replaceFirst("^0+(?!$)", "");
        boolean itFoot;
        boolean itInches;

        // Set itFoot and itInches if only one symbol is present
        if (!number.contains("\u2033") && number.contains("\u2032")) {
            itFoot = true;
        } else {
            itFoot = false;
        }
        if (number.contains("\u2033") && !number.contains("\u2032")) {
            itInches = true;
        } else {
            itInches = false;
        }

        // Cleaning symbols
        number = number.trim().replace("\u2032", "").replace("\u2033", "").replace(" ", "0");

        int numberLength = number.length();
        int digitsCount = padLeft + decimals;
        // With more digits than fit, the first digit is dropped so the rest shift left: "12034"
        // becomes "2034".
        if (numberLength > digitsCount) {
            number = number.substring(1);
        } else {
            // With only the foot sign present the last digit is dropped as well: "5′03" becomes
            // "50" and ends as "0′50″".
            if (itFoot) {
                number = number.substring(0, number.length() - 1);
            } else if (itInches && number.length() > decimals) {
                // Drop the character in front of the last decimal digits
                number = number.substring(0, number.length() - (1 + decimals)) + number.substring(number.length() - decimals);
            }
        }

        // Normalizing the digits
        number = NumberLocalizer.localizeString(US_LOCALE, number, true).replace(" ", "0");

        // Zero-fills up to padRight + decimals characters, then space-fills up to padLeft +
        // decimals, so the blank leading positions vanish in the final trim.
        while (number.length() < padRight + decimals) {
            number = "0" + number;
        }

        while (number.length() < digitsCount) {
            number = " " + number;
        }

        number = number.substring(0, padLeft) + "\u2032" + number.substring(padLeft, digitsCount) + "\u2033";
        return number.trim();
    }

    /**
     * Rounds to the nearest int, writes it with US ',' grouping and swaps in the locale's grouping
     * separator: 27215.6f gives "27,216", or "27.216" for a German locale.
     */
    public String formatGroupedInteger(float value) {
        return String.format(US_LOCALE, "%,d", Math.round(value)).replaceAll("[.,\u066B]", groupSeparator);
    }

    /**
     * Any exception from localizing or parsing yields -1, so text that really reads -1 cannot be
     * told apart from a failure.
     */
    public final float parseDecimal(String text) {
        try {
            text = NumberLocalizer.localizeString(US_LOCALE, text, true);

            return Float.parseFloat(text);
        } catch (Exception e) {
            return -1f;
        }
    }

    /**
     * Inverse of formatFeetInches: both signs must be present, the text before ′ is feet and the
     * text between the signs is inches, so "5′06″" gives 5.5. Float.parseFloat ignores the leading
     * space of " 5"; empty or unreadable parts give -1.
     */
    public final float parseFeetInches(String text) {
        if (text == null || !text.contains("\u2032") || !text.contains("\u2033")) {
            return -1f;
        }
        float foot;
        float inches;
        try {
            foot = Float.parseFloat(text.split("\u2032")[0]);
            inches = Float.parseFloat(text.split("\u2032")[1].split("\u2033")[0]);
        } catch (RuntimeException e) {
            return -1f;
        }
        return foot + (inches / 12.0f);
    }

    /**
     * Removes grouping separators before parsing, so with a German locale "27.216" is read as
     * 27216; null text lands in the catch and gives -1.
     */
    public final float parseGroupedDecimal(String text) {

        try {
            text = text.replace(groupSeparator, "");
            text = NumberLocalizer.localizeString(US_LOCALE, text, true);

            return Float.parseFloat(text);
        } catch (Exception e) {
            return -1f;
        }
    }

    /**
     * Null type or measure returns the input text flagged as an error, while an unlisted type
     * returns it unflagged. Every current MeasureType constant appears in both switches, so the
     * default branches matter only if the enum grows.
     */
    public ParseResult parseMeasure(MeasureType type, CharSequence measure, float maxValue, boolean padWithZeroes) {
        if (type == null || measure == null) {
            return new ParseResult(measure, true);
        }
        String measureString = measure.toString();
        float parsedValue;
        Mapper<Float, String> formatter;
        // The flag only changes lengths and weights: set, they are read as feet and inches and as
        // grouped integers; unset, they are read as plain decimals like the other measures.
        if (padWithZeroes) {
            switch (type) {
                case WIDTH:
                case HEIGHT:
                case LENGTH:
                    parsedValue = parseFeetInches(measureString);
                    formatter = this::formatFeetInches;
                    break;
                case AXLE_WEIGHT:
                case WEIGHT:
                    parsedValue = parseGroupedDecimal(measureString);
                    formatter = this::formatGroupedInteger;
                    break;
                case ACCELERATION_EFFICIENCY:
                case DECELERATION_EFFICIENCY:
                case UPHILL_EFFICIENCY:
                case DOWNHILL_EFFICIENCY:
                case MIN_CHARGE_AT_DESTINATION:
                case MIN_CHARGE_AT_CHARGING_STOP:
                case CURRENT_CHARGE:
                case MAX_CHARGE:
                case AUXILIARY_POWER:
                case REMAINING_RANGE:
                case CONSTANT_SPEED:
                case CONSTANT_CONSUMPTION:
                    parsedValue = parseDecimal(measureString);
                    formatter = this::formatDecimal;
                    break;
                case UPHILL_SLOPE_MODIFIER:
                case DOWNHILL_SLOPE_MODIFIER:
                    parsedValue = parseDecimal(measureString);
                    formatter = this::formatRoundedInteger;
                    break;
                case MAX_SPEED:
                    parsedValue = parseDecimal(measureString);
                    formatter = new WholeNumberFormatter(this);
                    break;
                default:
                    // Unexpected measurement type.
                    return new ParseResult(measure, false);
            }
        } else {
            switch (type) {
                case LENGTH:
                case WIDTH:
                case HEIGHT:
                case WEIGHT:
                case AXLE_WEIGHT:
                case ACCELERATION_EFFICIENCY:
                case DECELERATION_EFFICIENCY:
                case UPHILL_EFFICIENCY:
                case DOWNHILL_EFFICIENCY:
                case AUXILIARY_POWER:
                case MIN_CHARGE_AT_DESTINATION:
                case MIN_CHARGE_AT_CHARGING_STOP:
                case CURRENT_CHARGE:
                case MAX_CHARGE:
                case REMAINING_RANGE:
                case CONSTANT_CONSUMPTION:
                case CONSTANT_SPEED:
                    parsedValue = parseDecimal(measureString);
                    formatter = this::formatDecimal;
                    break;
                case MAX_SPEED:
                    parsedValue = parseDecimal(measureString);
                    formatter = new WholeNumberFormatter(this);
                    break;
                case UPHILL_SLOPE_MODIFIER:
                case DOWNHILL_SLOPE_MODIFIER:
                    parsedValue = parseDecimal(measureString);
                    formatter = this::formatRoundedInteger;
                    break;
                default:
                    // Unexpected measurement type.
                    return new ParseResult(measure, false);
            }
        }
        // No lower bound is applied, so a negative value other than -1 is formatted as is. With
        // padding on, a German WEIGHT of "45.000" and maxValue 40000 parses to 45000 and comes
        // back as "40.000".
        return ParseResult.create(parsedValue, maxValue, formatter);
    }


    public enum MeasureType {
        LENGTH,
        WIDTH,
        HEIGHT,
        WEIGHT,
        AXLE_WEIGHT,
        MAX_SPEED,
        REMAINING_RANGE,
        UPHILL_SLOPE_MODIFIER,
        DOWNHILL_SLOPE_MODIFIER,
        ACCELERATION_EFFICIENCY,
        DECELERATION_EFFICIENCY,
        UPHILL_EFFICIENCY,
        DOWNHILL_EFFICIENCY,
        CONSTANT_SPEED,
        CONSTANT_CONSUMPTION,
        CURRENT_CHARGE,
        MAX_CHARGE,
        AUXILIARY_POWER,
        MIN_CHARGE_AT_DESTINATION,
        MIN_CHARGE_AT_CHARGING_STOP,
    }

    public static final class ParseResult {
        public final CharSequence text;
        public final boolean error;

        /**
         * Caps the value at maxValue and formats it with the given formatter;
         * an unparsable value (-1) is formatted as 0 and flagged as an error.
         */
        public static ParseResult create(float value, float maxValue, Mapper<Float, String> formatter) {
            boolean error = value == -1;
            String result;
            if (error) {
                result = formatter.apply(0f);
            } else if (value > maxValue) {
                result = formatter.apply(maxValue);
            } else {
                result = formatter.apply(value);
            }
            return new ParseResult(result, error);
        }

        public ParseResult(CharSequence text, boolean error) {
            this.text = text;
            this.error = error;
        }
    }

    /**
     * Preset rows of nineteen values, one per field in declaration order. Each bus row repeats the
     * truck row with the same suffix value for value. In every row but ZERO_MEASURES,
     * Long.MAX_VALUE fills each column from remainingRange on, except the two slope modifiers and
     * constantSpeed. ZERO_MEASURES is all zero except currentCharge, which is Long.MAX_VALUE.
     */
    public enum VehicleProfile {
        /**
         * Shifting left and then right by 16 sign-extends the low 16 bits: 32767 << 16 is
         * 0x7FFF0000 and shifting back gives 32767. Each SpeedConsumptionPoint here therefore gets
         * Short.MAX_VALUE for both arguments, and the zero row gets 0.
         */
        DEFAULT_TRUCK_METRIC(             1875L, 255L, 400L,   30000000L, 9000000L, 22222L,  Long.MAX_VALUE, SCALE_FACTOR, SCALE_FACTOR, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, new SpeedConsumptionPoint((short) ((Short.MAX_VALUE << 16) >> 16), (short) ((Short.MAX_VALUE << 16) >> 16)),  Long.MAX_VALUE,  Long.MAX_VALUE, Long.MAX_VALUE,  Long.MAX_VALUE,  Long.MAX_VALUE),
        DEFAULT_TRUCK_UK(                 1800L, 255L, 400L,   40000000L, 10000000L, 26822L,  Long.MAX_VALUE, SCALE_FACTOR, SCALE_FACTOR, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, new SpeedConsumptionPoint((short) ((Short.MAX_VALUE << 16) >> 16), (short) ((Short.MAX_VALUE << 16) >> 16)),  Long.MAX_VALUE,  Long.MAX_VALUE, Long.MAX_VALUE,  Long.MAX_VALUE,  Long.MAX_VALUE),
        DEFAULT_TRUCK_US(                 1829L, 244L, 397L,   27215542L, 7711070L, 26822L,  Long.MAX_VALUE, SCALE_FACTOR, SCALE_FACTOR, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, new SpeedConsumptionPoint((short) ((Short.MAX_VALUE << 16) >> 16), (short) ((Short.MAX_VALUE << 16) >> 16)),  Long.MAX_VALUE,  Long.MAX_VALUE, Long.MAX_VALUE,  Long.MAX_VALUE,  Long.MAX_VALUE),

        DEFAULT_BUS_METRIC(               1875L, 255L, 400L,   30000000L, 9000000L, 22222L,  Long.MAX_VALUE, SCALE_FACTOR, SCALE_FACTOR, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, new SpeedConsumptionPoint((short) ((Short.MAX_VALUE << 16) >> 16), (short) ((Short.MAX_VALUE << 16) >> 16)),  Long.MAX_VALUE,  Long.MAX_VALUE, Long.MAX_VALUE,  Long.MAX_VALUE,  Long.MAX_VALUE),
        DEFAULT_BUS_UK(                   1800L, 255L, 400L,   40000000L, 10000000L, 26822L,  Long.MAX_VALUE, SCALE_FACTOR, SCALE_FACTOR, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, new SpeedConsumptionPoint((short) ((Short.MAX_VALUE << 16) >> 16), (short) ((Short.MAX_VALUE << 16) >> 16)),  Long.MAX_VALUE,  Long.MAX_VALUE, Long.MAX_VALUE,  Long.MAX_VALUE,  Long.MAX_VALUE),
        DEFAULT_BUS_US(                   1829L, 244L, 397L,   27215542L, 7711070L, 26822L,  Long.MAX_VALUE, SCALE_FACTOR, SCALE_FACTOR, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, new SpeedConsumptionPoint((short) ((Short.MAX_VALUE << 16) >> 16), (short) ((Short.MAX_VALUE << 16) >> 16)),  Long.MAX_VALUE,  Long.MAX_VALUE, Long.MAX_VALUE,  Long.MAX_VALUE,  Long.MAX_VALUE),

        MAX_MEASURES(                     5400L, 500L, 700L,   100000000L, 100000000L, 69444L,  Long.MAX_VALUE, SCALE_FACTOR, SCALE_FACTOR, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, new SpeedConsumptionPoint((short) ((Short.MAX_VALUE << 16) >> 16), (short) ((Short.MAX_VALUE << 16) >> 16)),  Long.MAX_VALUE,  Long.MAX_VALUE, Long.MAX_VALUE,  Long.MAX_VALUE,  Long.MAX_VALUE),
        ZERO_MEASURES(                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, new SpeedConsumptionPoint((short) (((0) << 16) >> 16), (short) (((0) << 16) >> 16)), Long.MAX_VALUE, 0, 0, 0, 0);

        public final long length;
        public final long width;
        public final long height;
        public final long weight;
        public final long axleWeight;
        public final long maxSpeed;
        public final long remainingRange;
        public final long uphillSlopeModifier;
        public final long downhillSlopeModifier;
        public final long accelerationEfficiency;
        public final long decelerationEfficiency;
        public final long uphillEfficiency;
        public final long downhillEfficiency;
        public final SpeedConsumptionPoint constantSpeed;
        public final long currentCharge;
        public final long maxCharge;
        public final long auxiliaryPower;
        public final long minChargeAtDestination;
        public final long minChargeAtChargingStop;

        /**
         * Fixed javax.measure units: centimetre, metre, gram, and millimetres per second built
         * with SI.MILLI.
         */
        public static final Unit<Length> CENTIMETER_UNIT = SI.CENTIMETER;
        public static final Unit<Length> METER_UNIT = SI.METER;
        public static final Unit<Mass> GRAM_UNIT = SI.GRAM;
        public static final Unit<Velocity> SPEED_UNIT = SI.MILLI(SI.METERS_PER_SECOND);
        /**
         * Parameters follow the row columns, with constantSpeed fourteenth; reordering them
         * silently reassigns every row's values.
         */
        VehicleProfile(final long length,
                       final long width,
                       final long height,
                       final long weight,
                       final long axleWeight,
                       final long maxSpeed,
                       final long remainingRange,
                       final long uhillSlopeModifier,
                       final long downhillSlopeModifier,
                       final long accelerationEfficiency,
                       final long decelerationEfficiency,
                       final long uphillEfficiency,
                       final long downhillEfficiency,
                       final SpeedConsumptionPoint constantSpeed,
                       final long currentCharge,
                       final long maxCharge,
                       final long auxiliaryPower,
                       final long minChargeAtDestination,
                       final long minChargeAtChargingStop) {
            this.length = length;
            this.width = width;
            this.height = height;
            this.weight = weight;
            this.axleWeight = axleWeight;
            this.maxSpeed = maxSpeed;
            this.remainingRange = remainingRange;
            this.uphillSlopeModifier = uhillSlopeModifier;
            this.downhillSlopeModifier = downhillSlopeModifier;
            this.accelerationEfficiency = accelerationEfficiency;
            this.decelerationEfficiency = decelerationEfficiency;
            this.uphillEfficiency = uphillEfficiency;
            this.downhillEfficiency = downhillEfficiency;
            this.constantSpeed = constantSpeed;
            this.currentCharge = currentCharge;
            this.maxCharge = maxCharge;
            this.auxiliaryPower = auxiliaryPower;
            this.minChargeAtDestination = minChargeAtDestination;
            this.minChargeAtChargingStop = minChargeAtChargingStop;
        }
    }
}
