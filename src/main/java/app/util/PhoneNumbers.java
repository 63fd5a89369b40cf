package app.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Carries the logic necessary to validate phone numbers
 */
public final class PhoneNumbers {

    // Compiled patterns, keyed by the minimum number of digits
    public static final Map<Integer, Pattern> patternCache = new HashMap<>();

    /**
     * Checks whether the given text looks like a phone number: a run of at least
     * {@code minDigits} digits, each optionally preceded by brackets, slashes, spaces, '+' or '-',
     * with optional spaces around it.
     *
     * @param candidate String to be interpreted as a number.
     * @param minDigits The minimum number of digits.
     * @return Whether input can be considered a phone number.
     */
    public static boolean isPhoneNumber(CharSequence candidate, int minDigits) {

        // A negative minimum or blank text returns false without compiling a pattern. With a
        // minimum of 0, text of only spaces is still rejected here.
        if (minDigits < 0 || candidate == null || candidate.toString().trim().isEmpty()) {
            return false;
        }

        // The cache is a plain HashMap with no locking, so two threads can compile the same
        // pattern, and the map is not safe for concurrent puts.
        Pattern pattern = patternCache.get(minDigits);

        if (pattern == null) {
            // For minDigits 3 the pattern is " *([()\/\ +-]*\d){3,} *". Any trailing separator
            // after the last digit causes a mismatch.
            pattern = Pattern.compile(String.format(Locale.US, " *([()\\/\\ +-]*\\d){%1$d,} *", minDigits));
            patternCache.put(minDigits, pattern);
        }

        // strip unicode left-to-right marks
        return pattern.matcher(candidate.toString().replaceAll("\u200E", "")).matches();
    }
}
