package app.util;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.GeoPoint;
import app.core.GeoPoint2;

/**
 * A collection of utility functions for manipulating coordinate strings. Input coordinates can be
 * in decimal degrees, degrees/minutes/seconds or GPS (degrees and decimal minutes) notation.
 */
public final class CoordinateParser {

    /**
     * The format in which coordinates are.
     */
    public enum CoordinateFormat {
        NOT_SET, UNKNOWN, DECIMAL_DEGREES, DECIMAL_DEGREES_COMPASS_POINTS, DEGREES_MINS_SECS, GPS_COORDINATES
    }

    /**
     * Errors in entered coordinates.
     */
    @SuppressWarnings("WeakerAccess")
    public enum CoordinateError {
        TOO_MANY_DIGITS_LATITUDE, TOO_MANY_DIGITS_LONGITUDE, TOO_MANY_NUMBERS, ;
    }

    /**
     * Turn a decimal degrees value for latitude or longitude into the equivalent degrees, minutes
     * and seconds
     *
     * @param decDegrees the value in decimal degrees
     *
     * @return sign: true for negative, degrees: the degrees, minutes: the minutes, seconds: the
     * seconds
     */
    public static Quadruple<Boolean, Integer, Integer, Double> toDegreesMinutesSeconds(double decDegrees) {
        boolean sign = decDegrees < 0;
        // The cast truncates toward zero, so for negative input the fractional parts are negative
        // too and are made absolute below.
        int degrees = (int) decDegrees;
        double minutes = (decDegrees - degrees) * 60;
        int numMinutes = (int) minutes;
        double seconds = (minutes - numMinutes) * 60;
        // The sign is kept apart from the magnitudes; e.g. -12.5 gives (true, 12, 30, 0.0).
        return new Quadruple<>(sign, Math.abs(degrees), Math.abs(numMinutes), Math.abs(seconds));
    }

    /**
     * Turn a decimal degrees value for latitude or longitude into the equivalent degrees and minutes
     *
     * @param decDegrees the value in decimal degrees
     *
     * @return sign: true for negative, degrees: the degrees, minutes: the minutes
     */
    public static DmTuple<Boolean, Integer, Double> toDegreesMinutes(double decDegrees) {
        boolean sign = decDegrees < 0;
        // The same truncation applies: -12.5 gives (true, 12, 30.0).
        int degrees = (int) decDegrees;
        double minutes = (decDegrees - degrees) * 60;
        return new DmTuple<>(sign, Math.abs(degrees), Math.abs(minutes));
    }

    /**
     * Converts matched groups that represent a coordinate with whole degrees, minutes and seconds
     * into a double that represents it in decimal degrees.
     *
     * @param coordString the matcher holding the degrees, minutes and seconds groups
     * @param startGroup the group of the degrees
     */
    public static double parseDegreesMinutesSeconds(Matcher coordString, int startGroup) {
        // All three groups must hold numbers; a null group throws NullPointerException and
        // non-numeric text throws NumberFormatException.
        double value = Double.valueOf(coordString.group(startGroup));
        value += Double.valueOf(coordString.group(startGroup + 1)) / 60;
        value += Double.valueOf(coordString.group(startGroup + 2)) / 3600;
        return value;
    }

    /**
     * Converts matched groups that represent a coordinate with whole degrees and decimal minutes
     * into a double that represents it in decimal degrees.
     *
     * @param coordString the matcher holding the degrees and minutes groups
     * @param startGroup the group of the degrees
     */
    public static double parseDegreesMinutes(Matcher coordString, int startGroup) {
        // The degrees group must be an integer; a decimal point there throws
        // NumberFormatException.
        int degrees = Integer.parseInt(coordString.group(startGroup));
        double value = degrees;
        value += Double.valueOf(coordString.group(startGroup + 1)) / 60;
        return value;
    }

    // Some regex patterns
    // (?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s) is a colon/comma/space etc. used to separate lat from lon, or numbers
    public static final Pattern singleCoordinatePattern = Pattern.compile(
        "^([+\\-ns]?\\s*\\d{1,2}[\\.]\\d{0,15})$");
    public static final Pattern decimalPairPattern = Pattern.compile(
        "^([+\\-ns]?\\s*\\d{1,2}[\\.]\\d{1,15})(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)[+\\-ew]?\\s*$");
    public static final Pattern trailingCoordinatePattern = Pattern.compile("([+\\-ns]?\\s*\\d{1,2}[\\.]\\d{1,15})(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)[+\\-ew]?\\s*\\d{1,3}(?:\\.\\d*){0,}$");
    public static final Pattern decimalDegreesPattern = Pattern.compile(
        "^([+\\-ns]?\\s*\\d{1,2}[\\.]\\d{1,15})(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)\\s*([+\\-ew]?\\s*\\d{1,3}[\\.]\\d{1,17})$");
    public static final Pattern dmsPairPattern = Pattern.compile(
        "^\\s*([NWESnwes])\\s*(\\d+)(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)\\s*(\\d+)(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)\\s*(\\d+)(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)?\\s+([NWESnwes])\\s*(\\d+)(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)\\s*(\\d+)(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)\\s*(\\d+)(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)?\\s*");
    public static final Pattern dmsSingleLetterPattern = Pattern.compile(
        "([NWESnwes])?\\s*(\\d+)(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)\\s*(\\d+)(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)\\s*(\\d+)");
    public static final Pattern dmsTrailingLetterPattern = Pattern.compile(
        "^\\s*(\\d+)(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)?(\\d+)(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)?(\\d+)(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)?([NWESnwes])\\s+(\\d+)(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)?(\\d+)(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)?(\\d+)(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)?([NWESnwes])\\s*");
    public static final Pattern threeNumbersPattern = Pattern.compile(
        "[^0-9.]*(\\d+)[^0-9.]*(\\d+)[^0-9.]*(\\d+)");
    public static final Pattern hemisphereLettersPattern = Pattern.compile(
        "[^NWESnwes]*([NWESnwes])[^NWESnwes]*([NWESnwes])");
    public static final Pattern degreeMinutePattern = Pattern.compile(
        "^\\s*[NWESnwes]?\\s*\\d{1,2}\\s*(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)\\s*\\d+\\.\\d*$");
    public static final Pattern degreeMinuteSecondPattern = Pattern.compile(
        "^\\s*[NWESnwes]?\\s*\\d{1,2}\\s*(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)\\s*\\d+\\.\\d*\\s*(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)\\s*[NWESnwes]?\\s*\\d*$");
    public static final Pattern mixedLatLonPattern = Pattern.compile(
        "^\\s*[NWESnwes]?\\s*\\d{1,2}\\s*(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)\\s*\\d+\\.\\d*\\s*(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)\\s*[NWESnwes]\\s*\\d+\\s+\\d+$");
    public static final Pattern degreeMinuteDualPattern = Pattern.compile(
        "^\\s*[NWESnwes]?\\s*\\d{1,2}\\s*(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)\\s*\\d+\\.\\d*\\s*(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)\\s*\\s*[NWESnwes]?\\s*\\d{1,2}\\s*(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)\\s*\\d+\\.\\d*");
    public static final Pattern gpsCoordinatesPattern = Pattern.compile(
        "^([NWESnwes])\\s*(\\d+)\\s*(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)\\s*(\\d+\\.\\d+)(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)\\s*([NWESnwes])\\s*(\\d+)\\s*(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)\\s*(\\d+\\.\\d+)$");
    /**
     * Matches strings that cannot be read as one coordinate, such as three or more leading digits,
     * letters other than compass letters, or repeated compass letters.
     */
    public static final Pattern ambiguousPattern = Pattern.compile(
        "(^\\s*\\d{3,})|([A-Da-dF-Mf-mO-Ro-rT-Vt-vX-Zx-z])|([NWESnwes]{2,})|(\\d+(?:\\s*[^\\d\\w+\\-\\.]{1,}|\\s)\\d{4,})");

    // the set of letters that apply to north/south latitude
    public static final Set<String> northSouthLetters = new HashSet<>(2);
    public static final Set<String> eastWestLetters = new HashSet<>(2);
    public static final Set<String> negativeHemispheres = new HashSet<>(2);
    public static final Pattern decimalNumberPattern;
    // Allowed digits before and after the decimal point: latitude, then longitude
    public static final int[] maxDigits;
    // The error for each entry of maxDigits
    public static final CoordinateError[] digitErrors;

    static {
        northSouthLetters.add("n");
        northSouthLetters.add("s");
        eastWestLetters.add("e");
        eastWestLetters.add("w");
        // W=West and S=South make a negative lat/lon
        negativeHemispheres.add("w");
        negativeHemispheres.add("s");
        decimalNumberPattern = Pattern.compile("[+\\-]?(\\d+)[\\.](\\d+)");
        // Indices 0 and 1 are latitude digits before and after the point, and 2 and 3 are
        // longitude; digitErrors keeps the same index order.
        maxDigits = new int[]{2, 15, 3, 17};
        CoordinateError[] errors = new CoordinateError[4];
        errors[1] = errors[0] = CoordinateError.TOO_MANY_DIGITS_LATITUDE;
        errors[3] = errors[2] = CoordinateError.TOO_MANY_DIGITS_LONGITUDE;
        digitErrors = errors;
    }

    /**
     * Detects the coordinate string format
     *
     * @return CoordinateFormat value
     */
    public static CoordinateFormat detectFormat(String coords) {
        // Null is rejected here, while an empty string is reported as UNKNOWN rather than as an
        // error.
        Preconditions.requireNonNullWithMessage(coords, "coords");
        if (coords.isEmpty())
            return CoordinateFormat.UNKNOWN;

        // Patterns are tried in this order on lower-cased text, and the first match decides the
        // format, so decimal degrees wins over the DMS forms.
        String lowCaseStr = coords.trim().toLowerCase(Locale.getDefault());
        Matcher matcher = decimalDegreesPattern.matcher(lowCaseStr);
        if (matcher.find())
            return CoordinateFormat.DECIMAL_DEGREES;
        matcher = dmsPairPattern.matcher(lowCaseStr);
        if (matcher.find())
            return CoordinateFormat.DEGREES_MINS_SECS;
        matcher = gpsCoordinatesPattern.matcher(lowCaseStr);
        if (matcher.find())
            return CoordinateFormat.GPS_COORDINATES;
        matcher = dmsTrailingLetterPattern.matcher(lowCaseStr);
        if (matcher.find())
            return CoordinateFormat.DEGREES_MINS_SECS;
        return CoordinateFormat.UNKNOWN;
    }

    /**
     * Whether the text, though no full match, is still a partial entry of the given format: the
     * same partial patterns the search task reads the format from.
     */
    public static boolean multiMatchesToPartial(CoordinateFormat format, String coords) {
        String text = coords.trim().toLowerCase(Locale.getDefault());
        switch (format) {
            case GPS_COORDINATES:
                return degreeMinutePattern.matcher(text).find() || degreeMinuteSecondPattern.matcher(text).find()
                        || mixedLatLonPattern.matcher(text).find() || degreeMinuteDualPattern.matcher(text).find();
            case DECIMAL_DEGREES:
            case DECIMAL_DEGREES_COMPASS_POINTS:
                return singleCoordinatePattern.matcher(text).find() || decimalPairPattern.matcher(text).find()
                        || trailingCoordinatePattern.matcher(text).find();
            case DEGREES_MINS_SECS:
                return dmsSingleLetterPattern.matcher(text).find();
            default:
                return false;
        }
    }

    /**
     * Whether the text cannot be read as one coordinate (see ambiguousPattern).
     */
    public static boolean findAmbiguousCoordinates(String coords) {
        return ambiguousPattern.matcher(coords).find();
    }

    // Negates the value for the hemispheres that make it negative
    public static double applyHemisphere(double value, String hemisphere) {
        // Expects a lower-case letter; upper-case "W" or "S" leaves the value positive.
        if (negativeHemispheres.contains(hemisphere))
            value = -value;
        return value;
    }

    /**
     * Takes a coordinate string written in any of a variety of notations and returns the lat/lon
     * as a decimal degrees value, or null when the format is unknown
     * @throws IllegalArgumentException when parsing fails
     */
    public static GeoPoint parseCoordinates(String coords) {
        GeoPoint result = null;
        switch (CoordinateParser.detectFormat(coords)) {
            case DECIMAL_DEGREES:
                String normalized = coords.trim().toLowerCase(Locale.getDefault());
                // Hemisphere letters become signs before matching, e.g. "n 52.1, w 4.3" becomes
                // "52.1, -4.3".
                normalized = normalized.replaceAll("n\\s*", ""); // replace n (and any with spaces) with nothing
                normalized = normalized.replaceAll("s\\s*", "-"); // replace s (and any with spaces) with -
                normalized = normalized.replaceAll("e\\s*", "");
                normalized = normalized.replaceAll("w\\s*", "-");
                Matcher matcher = decimalDegreesPattern.matcher(normalized);
                if (matcher.find()) {
                    result = new GeoPoint2(Double.valueOf(matcher.group(1)),
                        Double.valueOf(matcher.group(2)));

                } else {
                    throw new IllegalArgumentException("Invalid coordinate string " +
                        coords);
                }
                break;

            case GPS_COORDINATES:
                // Matched against the original case, since the pattern accepts both cases and each
                // token is lower-cased below.
                matcher = gpsCoordinatesPattern.matcher(coords.trim());
                if (matcher.find()) {
                    // Match each token to see which is N/S and E/W
                    // and parse and add to lat/lon as necessary
                    double latAccumulator = Double.MAX_VALUE;
                    double lonAccumulator = Double.MAX_VALUE;
                    int startGroup = 1;
                    String token;
                    // Groups come in threes: letter, degrees, minutes; the group count is 6, so i
                    // takes 1 and 4.
                    for (int i = startGroup, end = matcher.groupCount(); i < end; i = i + 3) {
                        token = matcher.group(i).toLowerCase(Locale.getDefault());
                        if ("n".equals(token))
                            latAccumulator = parseDegreesMinutes(matcher, i + 1);
                        else if ("s".equals(token))
                            latAccumulator = -parseDegreesMinutes(matcher, i + 1);
                        else if ("e".equals(token))
                            lonAccumulator = parseDegreesMinutes(matcher, i + 1);
                        else if ("w".equals(token))
                            lonAccumulator = -parseDegreesMinutes(matcher, i + 1);
                        else {
                            throw new IllegalArgumentException("Unknown token " + token +
                                " in coordinate string " +
                                coords);

                        }
                    }
                    result = new GeoPoint2(latAccumulator, lonAccumulator);
                } else {
                    throw new IllegalArgumentException("Invalid coordinate string " +
                        coords);
                }
                break;

            case DEGREES_MINS_SECS:
                // Each coordinate is three whole numbers: degrees, minutes and seconds,
                // optionally with hemisphere letters
                matcher = threeNumbersPattern.matcher(coords);
                Matcher hemMatcher = hemisphereLettersPattern.matcher(coords);
                // The find results are not checked, so input without two groups of three numbers
                // throws IllegalStateException from group().
                matcher.find();
                double aCoord = CoordinateParser.parseDegreesMinutesSeconds(matcher, 1);
                matcher.find();
                double bCoord = CoordinateParser.parseDegreesMinutesSeconds(matcher, 1);
                // Without hemisphere letters the first value is north latitude and the second is
                // east longitude.
                String hemA = "n";
                String hemB = "e";
                if (hemMatcher.find()) {
                    // The pattern always has two groups, so both checks pass whenever find
                    // succeeds.
                    if (hemMatcher.groupCount() >= 1)
                        hemA = hemMatcher.group(1).toLowerCase(Locale.getDefault());
                    if (hemMatcher.groupCount() >= 2)
                        hemB = hemMatcher.group(2).toLowerCase(Locale.getDefault());
                }
                // Hacky extra set of checks to allow setting lat first then lon
                double lat;
                double lon;
                // A component that no letter sets stays Double.MAX_VALUE, and the same axis given
                // twice keeps the second value.
                if (northSouthLetters.contains(hemA)) {
                    lat = aCoord;
                    lat = CoordinateParser.applyHemisphere(lat, hemA);
                    lon = Double.MAX_VALUE;
                } else if (eastWestLetters.contains(hemA)) {
                    lat = Double.MAX_VALUE;
                    lon = aCoord;
                    lon = CoordinateParser.applyHemisphere(lon, hemA);
                } else {
                    lat = Double.MAX_VALUE;
                    lon = Double.MAX_VALUE;
                }
                if (northSouthLetters.contains(hemB)) {
                    lat = bCoord;
                    lat = CoordinateParser.applyHemisphere(lat, hemB);
                } else if (eastWestLetters.contains(hemB)) {
                    lon = bCoord;
                    lon = CoordinateParser.applyHemisphere(lon, hemB);
                }
                result = new GeoPoint2(lat, lon);
                break;

            // Unknown input, including an empty string, returns null instead of throwing.
            case UNKNOWN:
                break;

            default:
                throw new IllegalStateException("Unhandled coordinate type in parseCoordinateString");
        }
        return result;
    }
}
